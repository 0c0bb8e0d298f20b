package com.cyvolio.stream.factory;

/**
 * Factory 根据配置的provider产生对象
 */
public interface Factory {

  /**
   * 配置文件名
   */
  static final String PROFILE_BUNDLE_NAME = "factory-profile";
  
}
