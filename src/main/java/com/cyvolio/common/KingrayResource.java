/*
 * Looks up localized strings in the i18n/kingrayplugin_i18n properties bundle, which is loaded
 * once at class initialization; getString throws MissingResourceException for an absent key.
 */
package com.cyvolio.common;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * I18N
 */
public class KingrayResource {
	/**
	 * Constructor
	 */
	private KingrayResource() {
	}

	/** resource bundle */
	private static PropertyResourceBundle prb = (PropertyResourceBundle) ResourceBundle
			.getBundle("i18n/kingrayplugin_i18n");

	public static final String getString(String propertyName) {
		return prb.getString(propertyName);
	}
}
