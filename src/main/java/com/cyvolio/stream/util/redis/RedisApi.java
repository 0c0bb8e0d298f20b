package com.cyvolio.stream.util.redis;

import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

/**
 * Redis access obtained from RedisFactory.newRedisApi. Score-range reads take min then max for
 * zrange* and max then min for zrevrange*; the five-argument zrevrangeByScore also limits results
 * by offset and count.
 */
public interface RedisApi {
	Jedis getJedis();
	//关闭一连接
	void closeJedis(Jedis jedis);
	//回收资源
	void returnResource();
	
	String get(String key);
	
	Map<String, String> hGetAll(String key);
	
	String hGet(String key, String field);
	
	void hSet(String key, String field, String value);
	
	void hDel(String key, String field);
	
	void hDel(String key, String[] fields);
	
	Long sAdd(String field, String value);
	
	void zAdd(String field, String value, Integer score);
	
	void set(String key, String value, int expire);
	
	
	/**
	 * Redis zset create and add
	 * @param field
	 * @param score
	 * @param element
	 */
	void zadd(String field, double score, String element);
	/**
	 * 获取redis中的列表（升序）
	 * @param key
	 * @param startRanking
	 * @param endRanking
	 * @return Set<String>
	 */
	Set<String> zrange(String key, long startRanking, long endRanking);
	
	/**
	 * 获取redis中的列表（升序） with score
	 * @param key
	 * @param startRanking
	 * @param endRanking
	 * @return
	 */
	Set<Tuple> zrangeWithScores(String key, long startRanking, long endRanking);
	
	/**
	 * 按照ranking排序，并获取score范围值内的元素内容
	 * @param key
	 * @param minScore
	 * @param maxScore
	 * @return
	 */
	Set<String> zrangeByScore(String key, double minScore, double maxScore);
	
	/**
	 * 按照ranking排序，并获取score范围值内的元素内容with score
	 * @param key
	 * @param minScore
	 * @param maxScore
	 * @return
	 */
	Set<Tuple> zrangeByScoreAndResultWithScores(String key, double minScore, double maxScore);
	
	/**
	 * 按照ranking降序排序，并获取score范围值内的元素内容
	 * @param key
	 * @param maxScore
	 * @param minScore
	 * @return
	 */
	Set<String> zrevrangeByScore(String key, double maxScore, double minScore);
	
	/**
	 * 按照ranking降序排序，并获取score范围值内的元素内容
	 * @param key
	 * @param maxScore
	 * @param minScore
	 * @return
	 */
	Set<String> zrevrangeByScore(String key, double maxScore, double minScore, int offset, int count);
	
	/**
	 * 按照ranking降序排序，并获取score范围值内的元素内容with score
	 * @param key
	 * @param maxScore
	 * @param minScore
	 * @return
	 */
	Set<Tuple> zrevrangeByScoreAndResultWithScores(String key, double maxScore, double minScore);
	
	/**
	 * 按照ranking降序排序，并范围值取ranking范围值【startRanking, endRanking】内的元素内容
	 * @param key
	 * @param startRanking
	 * @param endRanking
	 * @return
	 */
	Set<String> zrevrange(String key, long startRanking, long endRanking);
	
	/**
	 * 按照ranking降序排序，并范围值取ranking范围值【startRanking, endRanking】内的元素内容with score
	 * @param key
	 * @param startRanking
	 * @param endRanking
	 * @return
	 */
	Set<Tuple> zrevrangeWithScores(String key, long startRanking, long endRanking);

}
