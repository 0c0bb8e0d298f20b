/*
 * Adapts a JedisPool to RedisApi. Each data command goes through the private call helper, directly
 * or for zAdd by way of zadd. call borrows a connection, runs one lambda and returns the
 * connection, even when the command throws. getJedis and closeJedis instead hand a raw connection
 * to the caller, who must give it back. returnResource closes the pool itself, so every later
 * command on this client fails.
 */
package com.cyvolio.stream.util.redis.impl;

import com.cyvolio.common.Assert;
import com.cyvolio.stream.util.PropertiesUtil;
import com.cyvolio.stream.util.redis.RedisApi;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Tuple;

/**
 * RedisApi over one Jedis pool. Host and port come from redis.properties under the keys
 * &lt;instanceName&gt;.host and &lt;instanceName&gt;.port; every command takes a connection from
 * the pool and gives it back.
 */
public class RedisClient implements RedisApi {

	private static final Logger logger = LoggerFactory.getLogger(RedisClient.class);

	/**
	 * redis 配置文件名
	 */
	public static final String REDIS_PROFILE = "redis.properties";

	/**
	 * The pool is owned by this client: each RedisClient opens its own, and only returnResource
	 * closes it.
	 */
	private final JedisPool pool;

	/**
	 * redis.properties is read again on every construction; RedisClientProvider limits this to
	 * once per instance name.
	 */
	public RedisClient(String instanceName) {
		PropertiesUtil properties = new PropertiesUtil(REDIS_PROFILE);
		String host = properties.getProperty(instanceName + ".host");
		// The host is checked first, so a missing host fails with a message that names the key,
		// whereas a missing port reaches Integer.parseInt(null) and fails there with
		// NumberFormatException.
		Assert.hasText(host, "no " + instanceName + ".host in " + REDIS_PROFILE);
		int port = Integer.parseInt(properties.getProperty(instanceName + ".port"));
		logger.info("new redis client: {} -> {}:{}", instanceName, host, port);
		// The pool is built with Jedis's default pool settings, and only host and port are set
		// here.
		pool = new JedisPool(host, port);
	}

	/**
	 * try-with-resources closes the pooled Jedis, which returns it to the pool rather than
	 * dropping the socket, so no command can leak a connection.
	 */
	private <T> T call(Function<Jedis, T> command) {
		try (Jedis jedis = pool.getResource()) {
			return command.apply(jedis);
		}
	}

	/**
	 * 从连接池取一连接, 用完后交给 closeJedis
	 */
	@Override
	public Jedis getJedis() {
		// The connection stays out of the pool until the caller passes it to closeJedis.
		return pool.getResource();
	}

	/**
	 * 关闭一连接: 连接回到连接池
	 */
	@Override
	public void closeJedis(Jedis jedis) {
		// A null argument is accepted, so callers can call closeJedis in a finally block even when
		// getJedis threw.
		if (jedis != null) {
			jedis.close();
		}
	}

	/**
	 * 回收资源: 关闭连接池及其全部连接, 此后本客户端不再可用
	 */
	@Override
	public void returnResource() {
		pool.close();
	}

	@Override
	public String get(String key) {
		return call(jedis -> jedis.get(key));
	}

	@Override
	public Map<String, String> hGetAll(String key) {
		return call(jedis -> jedis.hgetAll(key));
	}

	@Override
	public String hGet(String key, String field) {
		return call(jedis -> jedis.hget(key, field));
	}

	@Override
	public void hSet(String key, String field, String value) {
		// The reply of hset is discarded; callers cannot tell a new field from an overwritten one.
		call(jedis -> jedis.hset(key, field, value));
	}

	@Override
	public void hDel(String key, String field) {
		call(jedis -> jedis.hdel(key, field));
	}

	@Override
	public void hDel(String key, String[] fields) {
		call(jedis -> jedis.hdel(key, fields));
	}

	@Override
	public Long sAdd(String field, String value) {
		// Returns how many members were new: 1 for a first add and 0 for a repeat, as RedisApiTest
		// checks.
		return call(jedis -> jedis.sadd(field, value));
	}

	@Override
	public void zAdd(String field, String value, Integer score) {
		// The arguments come in a different order than zadd's: value before score. An Integer
		// score is unboxed here, so a null score throws NullPointerException.
		zadd(field, score, value);
	}

	@Override
	public void set(String key, String value, int expire) {
		// setex takes the expiry in seconds, placed between key and value, so expire 100 gives a
		// TTL of at most 100.
		call(jedis -> jedis.setex(key, expire, value));
	}

	@Override
	public void zadd(String field, double score, String element) {
		call(jedis -> jedis.zadd(field, score, element));
	}

	@Override
	public Set<String> zrange(String key, long startRanking, long endRanking) {
		// The ranks are inclusive and count from 0 at the lowest score, and negative ranks count
		// from the end, so 0 and -1 give the whole set.
		return call(jedis -> jedis.zrange(key, startRanking, endRanking));
	}

	@Override
	public Set<Tuple> zrangeWithScores(String key, long startRanking, long endRanking) {
		return call(jedis -> jedis.zrangeWithScores(key, startRanking, endRanking));
	}

	@Override
	public Set<String> zrangeByScore(String key, double minScore, double maxScore) {
		return call(jedis -> jedis.zrangeByScore(key, minScore, maxScore));
	}

	@Override
	public Set<Tuple> zrangeByScoreAndResultWithScores(String key, double minScore, double maxScore) {
		return call(jedis -> jedis.zrangeByScoreWithScores(key, minScore, maxScore));
	}

	@Override
	public Set<String> zrevrangeByScore(String key, double maxScore, double minScore) {
		// The maximum comes before the minimum here, the reverse of zrangeByScore, and results run
		// from the highest score down.
		return call(jedis -> jedis.zrevrangeByScore(key, maxScore, minScore));
	}

	@Override
	public Set<String> zrevrangeByScore(String key, double maxScore, double minScore, int offset, int count) {
		// Offset and count apply after the descending sort: with scores 10 to 40 and the range 100
		// to 0, offset 1 and count 2 give 30 and 20.
		return call(jedis -> jedis.zrevrangeByScore(key, maxScore, minScore, offset, count));
	}

	@Override
	public Set<Tuple> zrevrangeByScoreAndResultWithScores(String key, double maxScore, double minScore) {
		return call(jedis -> jedis.zrevrangeByScoreWithScores(key, maxScore, minScore));
	}

	@Override
	public Set<String> zrevrange(String key, long startRanking, long endRanking) {
		return call(jedis -> jedis.zrevrange(key, startRanking, endRanking));
	}

	@Override
	public Set<Tuple> zrevrangeWithScores(String key, long startRanking, long endRanking) {
		return call(jedis -> jedis.zrevrangeWithScores(key, startRanking, endRanking));
	}
}
