/*
 * Returns the same RedisIpAreaApi on every call; constructing this provider loads that class,
 * which writes the table into Redis.
 */
package com.cyvolio.stream.util.ip.redis;

import com.cyvolio.stream.util.ip.IpAreaApi;
import com.cyvolio.stream.util.ip.IpAreaProvider;

public class RedisIpAreaInfoProvider implements IpAreaProvider{

	private RedisIpAreaApi redisIpAreaApi = new RedisIpAreaApi();
	
	@Override
	public IpAreaApi newIpAreaApi() {
		return redisIpAreaApi;
	}

}
