/*
 * Unchecked exception declared by RedisFactory.newRedisApi for lookups made without a Redis
 * provider; each constructor passes its arguments straight to RuntimeException.
 */
package com.cyvolio.stream.util.redis;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RedisProviderNotSetException extends RuntimeException implements Serializable{
	public RedisProviderNotSetException() {
		super();

	}
	
	public RedisProviderNotSetException(String message) {
		super(message);
	}
	
	public RedisProviderNotSetException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public RedisProviderNotSetException(Throwable cause) {
		super(cause);
		
	}
	
	/**
	 * The two flags turn suppressed-exception recording and stack trace capture on or off, as in
	 * RuntimeException.
	 */
	public RedisProviderNotSetException(String message, Throwable cause,
			  boolean enableSuppression,
			  boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
