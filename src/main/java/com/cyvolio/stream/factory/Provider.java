package com.cyvolio.stream.factory;

/**
 * Provider 根据XXXFactory的入参，new出需要的XXXApi
 */
public interface Provider {

}
