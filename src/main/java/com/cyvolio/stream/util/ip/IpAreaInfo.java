/*
 * Mutable holder for one area record, with a province, a city, the numeric address range they
 * cover and a row key; the setters store values as given, without checks.
 */
package com.cyvolio.stream.util.ip;

/**
 * 一条ip地域信息: 地址段 start..end (两端都包含, 以数值表示) 及其地域
 */
public class IpAreaInfo {

  private String city;

  private String province;

  private long start;

  private long end;

  /** the row id, returned as the area id */
  private int key;

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public long getStart() {
    return start;
  }

  public void setStart(long start) {
    this.start = start;
  }

  public long getEnd() {
    return end;
  }

  public void setEnd(long end) {
    this.end = end;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }
}
