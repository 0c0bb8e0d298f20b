package com.cyvolio.stream.util.ip;

/**
 * Lookup service for IP addresses, produced by an IpAreaProvider.
 */
public interface IpAreaApi {

  /**
   * 使用ip解析服务解析ip地址。
   * 
   * @param ip
   */
  IpAreaInfo getIpInfo(String ip);
  
  /*
   * IP地址转换成AreaId
   */
  int ipToAreaId(String ip);
}
