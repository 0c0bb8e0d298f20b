package com.cyvolio.common;

/**
 * 字符串工具方法
 */
public abstract class StringUtils {

	/**
	 * Returns true when str is not null and holds at least one non-whitespace character.
	 */
	public static boolean hasText(String str) {
		return str != null && !str.trim().isEmpty();
	}
}
