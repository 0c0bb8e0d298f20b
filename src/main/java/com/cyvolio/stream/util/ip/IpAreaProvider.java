/*
 * Declares the factory method through which IpAreaFactory obtains IpAreaApi instances.
 */
package com.cyvolio.stream.util.ip;

import com.cyvolio.stream.factory.Provider;

/**
 * IpAreaApi 的提供者，IpAreaFactory 会根据配置，通过Provider产生IpAreaApi
 */
public interface IpAreaProvider extends Provider{

  /**
   * IpAreaFactory turns a null return into IllegalIpAreaProviderException.
   */
  IpAreaApi newIpAreaApi();
}
