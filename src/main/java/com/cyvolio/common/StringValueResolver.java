package com.cyvolio.common;

/**
 * Simple strategy interface for resolving a String value,
 * e.g. a placeholder value in an annotation attribute.
 *
 */
public interface StringValueResolver {

  /**
   * Resolve the given string value
   * 
   * @param strVal the original String value (never {@code null})
   * @return the resolved String value ({@code null} if none found)
   */
  String resolveStringValue(String strVal);

}
