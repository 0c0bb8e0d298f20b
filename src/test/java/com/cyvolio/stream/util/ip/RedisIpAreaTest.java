/*
 * Builds the Redis sorted set from the same three rows, switches IpAreaFactory to
 * RedisIpAreaInfoProvider and checks lookups by area id. The default provider is restored
 * afterwards, so later test classes are unaffected.
 */
package com.cyvolio.stream.util.ip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyvolio.stream.util.ip.redis.RedisIpAreaApi;
import com.cyvolio.stream.util.ip.redis.RedisIpAreaInfoProvider;
import com.cyvolio.stream.util.redis.RedisApi;
import com.cyvolio.stream.util.redis.RedisFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

public class RedisIpAreaTest {

  @BeforeAll
  public static void loadRows() throws Exception {
    IpRows.put();
    RedisApi redisApi = RedisFactory.newRedisApi("RedisIpAreaApi");
    Jedis jedis = redisApi.getJedis();
    // The key is deleted before init, so the set holds only members from this load, with nothing
    // left from earlier runs.
    jedis.del(RedisIpAreaApi.IP_AREA_REDIS_KEY);
    redisApi.closeJedis(jedis);
    RedisIpAreaApi.init(IpRows.SETTINGS[0], IpRows.SETTINGS[1], IpRows.SETTINGS[2], IpRows.SETTINGS[3]);
    IpAreaFactory.setIpAreaProvider(new RedisIpAreaInfoProvider());
  }

  @AfterAll
  public static void restoreProvider() {
    IpAreaFactory.setIpAreaProvider(null);
  }

  @Test
  public void zsetHoldsOneMemberPerRow() {
    RedisApi redisApi = RedisFactory.newRedisApi("RedisIpAreaApi");
    // The range 0 to -1 spans every member, which means one member per row and three in all.
    assertEquals(3, redisApi.zrange(RedisIpAreaApi.IP_AREA_REDIS_KEY, 0, -1).size());
    // Rank 0 holds the lowest score, so the first member is row 10, the lowest range, written as
    // its end number followed by its id.
    assertEquals("16909311->10", redisApi.zrange(RedisIpAreaApi.IP_AREA_REDIS_KEY, 0, 0).iterator().next());
  }

  @Test
  public void addressInsideARange() throws Exception {
    assertEquals(10, IpAreaFactory.ipToAreaId("1.2.3.77"));
    // 16909311 is row 10's end itself, so the inclusive upper bound is checked.
    assertEquals(10, IpAreaFactory.ipToAreaId("1.2.3.255"));
    // found on the second pass, whose lower bound is 1.3.0.0
    assertEquals(12, IpAreaFactory.ipToAreaId("1.3.9.9"));
  }

  @Test
  public void addressOutsideEveryRange() throws Exception {
    // 16909321 lies in the gap and 16909055 lies below the first range; neither matches, so both
    // give -1.
    assertEquals(-1, IpAreaFactory.ipToAreaId("1.2.4.9"));
    assertEquals(-1, IpAreaFactory.ipToAreaId("1.2.2.255"));
  }

  @Test
  public void getIpInfoIsNotSupported() {
    // This provider answers area ids only, so a full lookup is expected to throw.
    assertThrows(RuntimeException.class, () -> IpAreaFactory.getIpInfo("1.2.3.77"));
  }
}
