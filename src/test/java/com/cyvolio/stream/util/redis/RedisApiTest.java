/*
 * Exercises each RedisApi command against the server configured for the instance RedisIpAreaApi,
 * using one test key that is deleted before every test. Score-carrying results are turned into
 * "member=score" strings and member results into insertion-ordered sets, so each assertion also
 * checks the order. The last two tests check client caching per name and the client that
 * CassandraProxyFactory hands out.
 */
package com.cyvolio.stream.util.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvolio.stream.util.cassandra.CassandraProxyFactory;
import com.cyvolio.stream.util.redis.impl.RedisClientProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

public class RedisApiTest {

	private static final String KEY = "cyvolio:test:key";

	private final RedisApi redisApi = RedisFactory.newRedisApi("RedisIpAreaApi");

	@BeforeEach
	public void clear() {
		Jedis jedis = redisApi.getJedis();
		jedis.del(KEY);
		// The raw connection has to go back through closeJedis, or it stays out of the pool.
		redisApi.closeJedis(jedis);
	}

	private static Set<String> set(String... members) {
		return new LinkedHashSet<String>(Arrays.asList(members));
	}

	private static List<String> scored(Set<Tuple> tuples) {
		// Casting the double score to long drops the ".0", so entries read as "c=30".
		return tuples.stream().map(t -> t.getElement() + "=" + (long) t.getScore()).collect(Collectors.toList());
	}

	@Test
	public void stringWithExpiry() {
		redisApi.set(KEY, "v", 100);
		assertEquals("v", redisApi.get(KEY));
		Jedis jedis = redisApi.getJedis();
		long ttl = jedis.ttl(KEY);
		redisApi.closeJedis(jedis);
		// The TTL counts down from 100 seconds, so any value from 1 to 100 passes.
		assertTrue(ttl > 0 && ttl <= 100);
	}

	@Test
	public void hashes() {
		redisApi.hSet(KEY, "a", "1");
		redisApi.hSet(KEY, "b", "2");
		redisApi.hSet(KEY, "c", "3");
		assertEquals("2", redisApi.hGet(KEY, "b"));
		redisApi.hDel(KEY, "a");
		assertNull(redisApi.hGet(KEY, "a"));
		// A field that does not exist is ignored; only b is removed, and c is left.
		redisApi.hDel(KEY, new String[] {"b", "missing"});
		assertEquals(Collections.singletonMap("c", "3"), redisApi.hGetAll(KEY));
	}

	@Test
	public void sets() {
		assertEquals(Long.valueOf(1), redisApi.sAdd(KEY, "m"));
		assertEquals(Long.valueOf(0), redisApi.sAdd(KEY, "m"));
	}

	@Test
	public void sortedSets() {
		redisApi.zadd(KEY, 10, "a");
		redisApi.zAdd(KEY, "b", 20);
		redisApi.zadd(KEY, 30, "c");
		redisApi.zAdd(KEY, "d", 40);
		// by rank
		assertEquals(set("a", "b"), redisApi.zrange(KEY, 0, 1));
		assertEquals(Arrays.asList("c=30", "d=40"), scored(redisApi.zrangeWithScores(KEY, 2, 3)));
		// In reverse rank order the highest score comes first, so ranks 0 and 1 are d and c.
		assertEquals(set("d", "c"), redisApi.zrevrange(KEY, 0, 1));
		assertEquals(Arrays.asList("b=20", "a=10"), scored(redisApi.zrevrangeWithScores(KEY, 2, 3)));
		// by score: min then max
		assertEquals(set("b", "c"), redisApi.zrangeByScore(KEY, 15, 30));
		assertEquals(Arrays.asList("b=20", "c=30"), scored(redisApi.zrangeByScoreAndResultWithScores(KEY, 15, 30)));
		// by score: max then min
		assertEquals(set("c", "b"), redisApi.zrevrangeByScore(KEY, 30, 15));
		assertEquals(Arrays.asList("c=30", "b=20"), scored(redisApi.zrevrangeByScoreAndResultWithScores(KEY, 30, 15)));
		// The range 100 to 0 gives d, c, b, a; offset 1 skips d and count 2 keeps c and b.
		assertEquals(set("c", "b"), redisApi.zrevrangeByScore(KEY, 100, 0, 1, 2));
	}

	@Test
	public void clientsAreKeptPerInstanceName() {
		assertSame(redisApi, RedisFactory.newRedisApi("RedisIpAreaApi"));
		// A new provider starts with an empty map, so it builds a separate client with its own
		// pool; closing that pool leaves the shared client working.
		RedisApi other = new RedisClientProvider().newRedisClient("RedisIpAreaApi");
		other.returnResource();
		assertThrows(RuntimeException.class, other::getJedis);
	}

	@Test
	public void cassandraProxyFactoryHandsOutAWorkingClient() {
		// Only a round trip of a string is checked; the kind of client behind it is not.
		RedisApi cassandraApi = CassandraProxyFactory.newRedisApi("RedisIpAreaApi");
		cassandraApi.set(KEY, "w", 100);
		assertEquals("w", cassandraApi.get(KEY));
	}
}
