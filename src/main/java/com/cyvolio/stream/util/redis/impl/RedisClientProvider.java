/*
 * Hands out RedisClient instances, caching one per instance name in a concurrent map.
 */
package com.cyvolio.stream.util.redis.impl;

import com.cyvolio.stream.util.redis.RedisApi;
import com.cyvolio.stream.util.redis.RedisProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认的 RedisProvider: 每个实例名一个 RedisClient (即一个Jedis连接池), 同一实例名总是返回同一个客户端
 */
public class RedisClientProvider implements RedisProvider {

	private final ConcurrentHashMap<String, RedisApi> clients = new ConcurrentHashMap<String, RedisApi>();

	@Override
	public RedisApi newRedisClient(String instanceName) {
		// computeIfAbsent builds at most one client per name; if the constructor throws, no entry
		// is stored and the next call tries again.
		return clients.computeIfAbsent(instanceName, RedisClient::new);
	}
}
