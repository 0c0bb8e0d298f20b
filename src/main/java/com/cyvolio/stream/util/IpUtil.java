package com.cyvolio.stream.util;

import com.cyvolio.common.Assert;

/**
 * 点分十进制IPv4地址与数值之间的转换
 */
public class IpUtil {

  /**
   * 1.2.3.4 -> 16909060
   */
  public static long parseToLong(String ip) {
    return parseSectionAndSubSection(ip, 4);
  }

  /**
   * The number of the address made of ip's first n sections with the rest zero: 1.2.3.4 with 3
   * gives the number of 1.2.3.0, with 2 that of 1.2.0.0.
   */
  public static long parseSectionAndSubSection(String ip, int n) {
    Assert.hasText(ip, "ip must no be null!");
    String[] sections = ip.trim().split("\\.");
    Assert.equals(sections.length, 4, "illegal ip format!");
    long rs = 0;
    for (int i = 0; i < sections.length; i++) {
      rs = (rs << 8) + (i < n ? Integer.parseInt(sections[i]) : 0);
    }
    return rs;
  }
}
