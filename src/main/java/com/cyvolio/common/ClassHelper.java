package com.cyvolio.common;

/**
 * Class 相关的工具方法
 */
public abstract class ClassHelper {

	/**
	 * Returns true when interfaceClass is an interface that clazz implements, directly or through a
	 * superclass or superinterface.
	 */
	public static boolean isImplementsInterface(Class<?> clazz, Class<?> interfaceClass) {
		return interfaceClass.isInterface() && interfaceClass.isAssignableFrom(clazz);
	}
}
