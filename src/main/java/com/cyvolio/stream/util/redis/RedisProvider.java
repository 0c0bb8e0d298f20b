/*
 * Contract by which RedisFactory creates a named RedisApi client.
 */
package com.cyvolio.stream.util.redis;

import com.cyvolio.stream.factory.Provider;

public interface RedisProvider extends Provider{
	/**
	 *@Description 创建redis客户端
	 */
	RedisApi newRedisClient(String instanceName);
}
