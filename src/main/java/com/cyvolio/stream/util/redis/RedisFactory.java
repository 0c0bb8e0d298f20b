/*
 * Holds the process-wide RedisProvider and hands out RedisApi clients from it. On class load the
 * static block runs initProvider, which reads the provider class name from the bundle named by
 * PROFILE_BUNDLE_NAME. It then instantiates that class reflectively and installs it through
 * setRedisProvider. If the class cannot be found or created, or does not implement RedisProvider,
 * the field stays null and newRedisApi falls back to DEFAULT_REDIS_PROVIDER on first use.
 */
package com.cyvolio.stream.util.redis;

import com.cyvolio.common.ClassHelper;
import com.cyvolio.stream.factory.Factory;
import com.cyvolio.stream.util.redis.impl.RedisClientProvider;

import java.io.Serializable;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RedisFactory implements Serializable, Factory{

	private static final Logger logger = LoggerFactory.getLogger(RedisFactory.class);
	private static RedisProvider redisProvider;
	
	/**
	 * Static initializers run in source order, so this default exists before the static block
	 * below calls initProvider.
	 */
	public static final RedisProvider DEFAULT_REDIS_PROVIDER = new RedisClientProvider();
	
	static{
		initProvider();
	}

	/**
	 * Initialize provider
	 */
	public static void initProvider(){
		// getBundle and getString throw MissingResourceException for an absent bundle or key, and
		// none of the catches below handle it.
		ResourceBundle bundle = ResourceBundle.getBundle(PROFILE_BUNDLE_NAME);
		String providerClassStr = bundle.getString("RedisFactory.provider");
		try {
			Class<?> providerClass = Class.forName(providerClassStr);
			boolean implementsInterface = ClassHelper.isImplementsInterface(providerClass, RedisProvider.class);
			logger.info("init profile: {}, provider class: {}, implements IpAreaProvider: {}", 
					PROFILE_BUNDLE_NAME, providerClass, implementsInterface);
			// A class that does not implement RedisProvider is logged and skipped, leaving the
			// current provider unchanged.
			if(!implementsInterface){
				return;
			}
			
			Class<RedisProvider> redisProviderClass = (Class<RedisProvider>)providerClass;
			RedisProvider redisProvider = redisProviderClass.newInstance();
			RedisFactory.setRedisProvider(redisProvider);
			
		} catch (ClassNotFoundException e) {
			logger.error("load profile: "+PROFILE_BUNDLE_NAME+" and class: "+providerClassStr+" not found! with exception: "+e.getMessage(), e);
		} catch (InstantiationException e) {
			logger.error("class: "+providerClassStr+" instantiation error with message: "+e.getMessage(), e);
		} catch (IllegalAccessException e) {
			logger.error("load profile: "+PROFILE_BUNDLE_NAME+" and class: "+providerClassStr+" caught IllegalAccessException! message: "+e.getMessage(), e);
		}
	}
	
	/**
	 * 获取redis客户端，未设置提供者时使用默认提供者
	 * 
	 * @return the new redis api
	 */
	public static RedisApi newRedisApi(String instanceName) throws RedisProviderNotSetException{
		// The fallback is stored, so later calls keep using the default until setRedisProvider
		// replaces it.
		if(redisProvider == null){
			
			redisProvider = DEFAULT_REDIS_PROVIDER;
		}
		return redisProvider.newRedisClient(instanceName);
	}


	/**
	 * @Description 设置redis提供者
	 */
	public static void setRedisProvider(RedisProvider redisProvider) {
		// Replacing an existing provider is allowed and is only logged as a warning.
		if(RedisFactory.redisProvider != null){
			logger.warn("setRedisProvider... reset provider: old provider = {}, new provider = {}", RedisFactory.redisProvider, redisProvider);
		} else{
			logger.info("setRedisProvider... set provider: {}", redisProvider);
		}
		RedisFactory.redisProvider = redisProvider;
	}
	
	public static RedisProvider getRedisProvider(){
		return redisProvider;
	}
}
