/*
 * Argument guards: hasText rejects null, empty and whitespace-only strings through
 * StringUtils.hasText, and equals compares two ints exactly, each throwing with the caller's
 * message.
 */
package com.cyvolio.common;

/**
 * 断言工具: a failed assertion throws IllegalArgumentException with the given message.
 */
public abstract class Assert {

	public static void hasText(String text, String message) {
		if (!StringUtils.hasText(text)) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void hasText(String text) {
		hasText(text, "[Assertion failed] - this String argument must have text");
	}

	public static void equals(int actual, int expected, String message) {
		if (actual != expected) {
			throw new IllegalArgumentException(message);
		}
	}
}
