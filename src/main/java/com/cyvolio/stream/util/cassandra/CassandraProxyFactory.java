/*
 * Holds the process-wide RedisProvider that creates RedisApi instances by instance name. At class
 * initialization the class named under CassandraFactory.provider in the factory-profile bundle is
 * loaded. If it implements RedisProvider, it is instantiated and installed through
 * setRedisProvider. If no provider results, the first newRedisApi call falls back to
 * DEFAULT_REDIS_PROVIDER. The chosen provider sits in a static field shared by every caller, and
 * setRedisProvider can replace it at any time.
 */
package com.cyvolio.stream.util.cassandra;

import com.cyvolio.common.ClassHelper;
import com.cyvolio.stream.factory.Factory;
import com.cyvolio.stream.util.redis.RedisApi;
import com.cyvolio.stream.util.redis.RedisProvider;
import com.cyvolio.stream.util.redis.RedisProviderNotSetException;
import com.cyvolio.stream.util.redis.impl.RedisClientProvider;

import java.io.Serializable;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CassandraProxyFactory implements Serializable , Factory{

  private static final Logger logger = LoggerFactory
      .getLogger(CassandraProxyFactory.class);
  
  /**
   * Has no initializer, so it stays null until initProvider, setRedisProvider or the newRedisApi
   * fallback assigns it.
   */
  private static RedisProvider redisProvider;

  /**
   * Created during class initialization, before the static block runs, even when a configured
   * provider ends up replacing it.
   */
  public static final RedisProvider DEFAULT_REDIS_PROVIDER = new RedisClientProvider();
  
  static {
    initProvider();
  }
  
  @SuppressWarnings("unchecked")
public static void initProvider(){
    
    // A missing bundle or key throws MissingResourceException, which is not caught here; thrown
    // from the static block, it makes class initialization fail.
    ResourceBundle bundle = ResourceBundle.getBundle(PROFILE_BUNDLE_NAME);
    String providerClassStr = bundle.getString("CassandraFactory.provider");
    try {
      Class<?> providerClass = Class.forName(providerClassStr);
      boolean implementsInterface = ClassHelper.isImplementsInterface(providerClass, RedisProvider.class);
      logger.info("init profile: {}, provider class: {}, implements IpAreaProvider: {}" , PROFILE_BUNDLE_NAME, providerClass, implementsInterface);
      
      // A class that does not implement RedisProvider is only logged, leaving the field null so
      // that newRedisApi uses the default.
      if (!implementsInterface) {
        return ;
      }
      Class<RedisProvider> redisProviderClass = (Class<RedisProvider>) providerClass;
      // The reflective failures caught below are only logged and leave the current provider
      // unchanged.
      RedisProvider redisProvider = redisProviderClass.newInstance();
      setRedisProvider(redisProvider);
    } catch (ClassNotFoundException e) {
      logger.error("load profile: " + PROFILE_BUNDLE_NAME + " and class: " + providerClassStr + " not found! with exception: " + e.getMessage(), e);
    } catch (InstantiationException e) {
      logger.error("class: " + providerClassStr + " instantiation error with message: " + e.getMessage(), e);
    } catch (IllegalAccessException e) {
      logger.error("load profile: " + PROFILE_BUNDLE_NAME + " and class: " + providerClassStr + " caught IllegalAccessException! message: " + e.getMessage(), e);
    }
    
  }
  
  /**
   * 根据实例名，产生自己需要的 RedisApi
   * @throws RedisProviderNotSetException 
   */
  public static RedisApi newRedisApi(String instanceName) throws RedisProviderNotSetException{
    
    // The default is stored in the field on first use, so a later setRedisProvider call logs a
    // reset warning.
    if(redisProvider==null){
      redisProvider = DEFAULT_REDIS_PROVIDER;
    }
    return redisProvider.newRedisClient(instanceName);
  }
  
  /**
   * 设置 RedisProvider
   */
  public static void setRedisProvider(RedisProvider redisProvider) {
    // Replacing an existing provider is allowed; it only changes the log level from info to warn.
    if (CassandraProxyFactory.redisProvider != null) {
      logger.warn("setRedisProvider... reset provider: old provider = {}, new provider = {}", CassandraProxyFactory.redisProvider, redisProvider);
    }else{
      logger.info("setRedisProvider... set provider: {}", redisProvider);
    }
    CassandraProxyFactory.redisProvider = redisProvider;
  }
  
  /**
   * @return the redisProvider
   */
  public static RedisProvider getRedisProvider() {
    return redisProvider;
  }
}
