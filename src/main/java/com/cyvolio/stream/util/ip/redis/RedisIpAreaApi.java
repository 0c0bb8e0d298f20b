/*
 * Copies the ip_city_cn rows into one Redis sorted set and resolves an address to its area id with
 * a score-range query on that set. The static block reads jdbc.properties and runs init when the
 * class loads, so the set is written before any lookup; each row becomes a member scored by its
 * start address. findAreaId asks for the single member with the highest start at or below the
 * address, inside a bounded score window. findResult and matchArea accept that member only if its
 * stored end address reaches the address. getIpInfo is not supported and always throws.
 */
package com.cyvolio.stream.util.ip.redis;

import com.cyvolio.common.Assert;
import com.cyvolio.stream.util.IpUtil;
import com.cyvolio.stream.util.PropertiesUtil;
import com.cyvolio.stream.util.ip.IllegalIpAreaProviderException;
import com.cyvolio.stream.util.ip.IpAreaApi;
import com.cyvolio.stream.util.ip.IpAreaFactory;
import com.cyvolio.stream.util.ip.IpAreaInfo;
import com.cyvolio.stream.util.ip.mysql.MySQLIpAreaProvider;
import com.cyvolio.stream.util.redis.RedisApi;
import com.cyvolio.stream.util.redis.RedisFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * @Description 这种方式主要是将ip地域信息放在redis缓存中
 *
 */
public class RedisIpAreaApi implements IpAreaApi{

	/**
	 * Separates the end address from the area id inside each member; parseElement splits on it.
	 */
	public static final String SPLIT = "->";
	/**
	 * Name of the single sorted set that init writes and findAreaId reads.
	 */
	public static final String IP_AREA_REDIS_KEY = "ip_area_redis_key";
	
	private static final Logger logger = LoggerFactory.getLogger(RedisIpAreaApi.class);
	
	static {
		PropertiesUtil propertiesUtil = new PropertiesUtil("jdbc.properties");
		String driverClassName = propertiesUtil.getProperty("jdbc.driverClassName");
		String url = propertiesUtil.getProperty("jdbc.url");
		String username = propertiesUtil.getProperty("jdbc.username");
		String password = propertiesUtil.getProperty("jdbc.password");
		init(driverClassName, url, username, password);
	}
	
	/**
	 * 加载ip地址库信息到redis
	 */
	public static void init(String driverClassName, String url, String username, String password) {
        
        PreparedStatement pst = null;
        Connection conn = null;
		try {
		    Class.forName(driverClassName);
		    conn = DriverManager.getConnection(url, username, password);
		    
		    pst = conn.prepareStatement("SELECT * FROM ip_db.ip_city_cn order by start_ip");
		    ResultSet ret = pst.executeQuery();
		    
		    IpAreaInfo ipInfo = null;
		    int size = 0;
		    // One client from RedisFactory serves every row; nothing here clears the set first, so
		    // members from an earlier load remain beside the new ones.
		    RedisApi redisApi = RedisFactory.newRedisApi("RedisIpAreaApi");
		    while (ret.next()) {
		    	ipInfo = new IpAreaInfo();
		    	ipInfo.setCity(ret.getString("city"));
		    	ipInfo.setProvince(ret.getString("province"));
		    	ipInfo.setStart(ret.getLong("start_ip"));
		    	ipInfo.setEnd(ret.getLong("end_ip"));
		    	ipInfo.setKey(ret.getInt("id"));
		    	//将ip地域信息放在redis中
		    	addKey(redisApi, ipInfo);
		    	size ++;
		    }
		    logger.info("init... ipInfo size: {}", size);
		    
		    ret.close();
		    pst.close();
	        conn.close();
			
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			// Closing the connection also closes its statement and result set when a step failed.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.error("", e);
			}
		}
	}
	/**
	 * 将ip地域的开始ip地址作为score，地域的结束ip地址和地域id用"->"分割作为一个元素
	 * @param redisApi
	 * @param ipInfo
	 */
	private static void addKey(RedisApi redisApi, IpAreaInfo ipInfo) {
		// For a row with start 100, end 199 and id 7 this stores the member "199->7" with score
		// 100; Redis updates the score of a member that is already present instead of adding a
		// duplicate.
		redisApi.zadd(IP_AREA_REDIS_KEY, ipInfo.getStart(), ipInfo.getEnd() + SPLIT + ipInfo.getKey());
	}
	
	/**
	 * redis方式不支持该方法，直接抛出异常
	 */
	@Override
	public IpAreaInfo getIpInfo(String ip) {
		throw new RuntimeException("redis的方式不支持该方法！");
	}
	
	@Override
	public int ipToAreaId(String ip) {
		// findAreaId handles its own lookup errors and returns -1; this catch sees only a failure
		// to obtain the Redis client, and then the answer is 0.
		try {
			return findAreaId(ip);
		} catch (Exception e) {
			logger.error("", e);
		}
		return 0;
	}
	
	/**
	 * 将点分十进制的ip地址转为long型
	 * 依次以ip地址的前三个、前两个字节为下限采用score查找法
	 * 必须保证缓存中有ip地址信息
	 * @param ip
	 * @return
	 */
	public int findAreaId(String ip){
		RedisApi redisApi = RedisFactory.newRedisApi("RedisIpAreaApi");
		try {
			long ipValue = IpUtil.parseToLong(ip);
			long section;
			Set<String> elements;
			// First searches a window from the address down to the value parseSectionAndSubSection
			// gives for i=3, then one for i=2; the second pass runs only if the first finds no
			// accepted member.
			for(int i=3; i>1; i--){
				section = IpUtil.parseSectionAndSubSection(ip, i);
				// Offset 0 and count 1 return just the highest-scored member in [section,
				// ipValue], that is, the range with the greatest start not above the address.
				elements = redisApi.zrevrangeByScore(IP_AREA_REDIS_KEY, ipValue, section, 0, 1);
				Integer[] result = findResult(ipValue, elements);
				if(result == null || result.length == 0){
					continue;
				}
				return result[0];
			}
		} catch (Exception e) {
			logger.error("find ip: "+ip+" with error: "+e.getMessage(), e);
		}
		// -1 means that no pass matched or that the address could not be parsed or queried.
		return -1;
	}
	
	/**
	 *@Description 找出结束ip不小于ipValue的元素对应的地域id，没有时返回null
	 *@return Integer[]
	 */
	public Integer[] findResult(Long ipValue, Set<String> elements){
		// Null or empty input gives null, which findAreaId treats as a miss.
		if(elements==null || elements.isEmpty()){
			return null;
		}
		List<Integer> areaIdList = new ArrayList<Integer>();
		Iterator<String> ite = elements.iterator();
		Integer areaId;
		String element;
		while(ite.hasNext()){
			element = ite.next();
			areaId = this.matchArea(ipValue, element);
			if(areaId == null){
				continue;
			}
			areaIdList.add(areaId);
		}
		
		if(areaIdList.isEmpty()){
			return null;
		}
		return areaIdList.toArray(new Integer[0]);
	}
	
	private Integer matchArea(Long ipValue, String element){
		String[] maxIpAndAreaId = parseElement(element);
		String maxIp = maxIpAndAreaId[0];
		Long maxIpValue = Long.parseLong(maxIp);
		String areaId = maxIpAndAreaId[1];
		Integer areaIdValue = Integer.parseInt(areaId);
		// The score query already placed the start at or below the address, so the end check alone
		// confirms containment: member "199->7" matches address 150 and returns 7, but does not
		// match address 250.
		if(maxIpValue >= ipValue){
			return areaIdValue;
		}
		return null;
	}
	
	/**
	 * 解析redis缓存中的内容
	 * @param element
	 * @return
	 */
	private String[] parseElement(String element) {
		Assert.hasText(element);
		return element.split(SPLIT);
	}
	
	/**
	 * Sets the MySQL provider on the factory and runs 1000 rounds, each printing the area ids of
	 * two fixed addresses.
	 */
	public static void main(String[] args) throws IllegalIpAreaProviderException {
		IpAreaFactory.setIpAreaProvider(new MySQLIpAreaProvider());
		IpAreaApi ipAreaApi = IpAreaFactory.newApi();
		
		int j = 0 ;
		while(j < 1000){
			int first = ipAreaApi.ipToAreaId("221.192.168.1");
			System.out.println(first);
			int second = ipAreaApi.ipToAreaId("211.98.181.65");
			System.out.println(second);
			
			j++;
		}
	}
}
