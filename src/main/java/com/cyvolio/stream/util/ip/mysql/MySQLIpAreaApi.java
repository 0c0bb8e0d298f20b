/*
 * Loads every row of the ip_city_cn table, ordered by start address, into a shared in-memory list
 * and answers address lookups by binary search over that list. A static block reads the JDBC
 * settings from jdbc.properties and calls init when the class is first loaded, so the list is
 * filled before any instance answers a query. getIpInfo turns the dotted address into a number
 * through IpUtil and searches the ranges. ipToAreaId maps that result to the row id, or to -1 when
 * there is no match.
 */
package com.cyvolio.stream.util.ip.mysql;

import com.cyvolio.common.StringUtils;
import com.cyvolio.stream.util.IpUtil;
import com.cyvolio.stream.util.PropertiesUtil;
import com.cyvolio.stream.util.ip.IpAreaApi;
import com.cyvolio.stream.util.ip.IpAreaInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 从数据库加载ip地域信息到内存中查询
 */
public class MySQLIpAreaApi implements IpAreaApi{

	
	private static final Logger logger = LoggerFactory.getLogger(MySQLIpAreaApi.class);
	
	/**
	 * Holds one IpAreaInfo per table row in ascending start order; the binary search in getIpInfo
	 * depends on that order, so anything added here must keep it.
	 */
	public static final ArrayList<IpAreaInfo> vecIpInfo = new ArrayList<IpAreaInfo>();
	
	static {
		PropertiesUtil propertiesUtil = new PropertiesUtil("jdbc.properties");
		String driverClassName = propertiesUtil.getProperty("jdbc.driverClassName");
		String url = propertiesUtil.getProperty("jdbc.url");
		String username = propertiesUtil.getProperty("jdbc.username");
		String password = propertiesUtil.getProperty("jdbc.password");
		init(driverClassName, url, username, password);
	}
	
	/**
	 * 从数据库加载ip地域信息
	 */
	public static void init(String driverClassName, String url, String username, String password) {
        
        // Each call replaces the rows held in vecIpInfo, so calling init again reloads the table.
        PreparedStatement pst = null;
        Connection conn = null;
		try {
		    // Loading the driver class by name registers it with DriverManager before the
		    // connection is requested.
		    Class.forName(driverClassName);
		    conn = DriverManager.getConnection(url, username, password);
		    
		    pst = conn.prepareStatement("SELECT * FROM ip_db.ip_city_cn order by start_ip");
		    ResultSet ret = pst.executeQuery();
		    
		    IpAreaInfo ipInfo = null;
		    int size = 0;
		    // The list is emptied only after the query has run, so a failure in loading the
		    // driver, connecting or querying leaves the earlier rows in place.
		    vecIpInfo.clear();
		    while (ret.next()) {
		    	ipInfo = new IpAreaInfo();
	
		    	ipInfo.setCity(ret.getString("city"));
		    	ipInfo.setProvince(ret.getString("province"));
		    	ipInfo.setStart(ret.getLong("start_ip"));
		    	ipInfo.setEnd(ret.getLong("end_ip"));
		    	ipInfo.setKey(ret.getInt("id"));
		    	vecIpInfo.add(ipInfo);
		    	size ++;
		    }
		    logger.info("initialization ipInfo size: {}", size);
		    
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
	 * Delegates to IpUtil; a parse failure surfaces as the checked Exception that getIpInfo
	 * catches and turns into null.
	 */
	public static long ipToLong(String ip) throws Exception {
		return IpUtil.parseToLong(ip);
	}
	
	/**
	 * 
	 * 二分查找ip所在的地域信息，找不到时返回null
	 * @param ip
	 * @return IpAreaInfo
	 */
	@Override
	public IpAreaInfo getIpInfo(String ip) {
		// An empty table (or one that failed to load) holds no range, so every address misses.
		if (!StringUtils.hasText(ip) || vecIpInfo.isEmpty()) {
			return null;
		}
		Long iIp = null;
		try {
			iIp = ipToLong(ip);
		} catch (Exception e) {
			logger.error("", e);
			return null;
		}
		int size = vecIpInfo.size() -1; // 最大下标
		int begin = 0, end = size;
		int midd = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("begin = {}, end = {}, size = {}, " +
					"vecIpInfo.get(begin).start = {}, vecIpInfo.get(end).getEnd() = {},  " +
					"vecIpInfo.get(begin).getKey() = {}, iIp = {}", begin, end, size,
					vecIpInfo.get(begin).getStart(), vecIpInfo.get(end).getEnd(), vecIpInfo.get(begin).getKey(), iIp);
		}
		
		// An address below the first range's start or above the last range's end cannot fall in
		// any row, so it is rejected before searching.
		if ((vecIpInfo.get(begin).getStart() > iIp) 
				|| (vecIpInfo.get(end).getEnd() < iIp)) {
			return null;
		}
		// The loop narrows on start addresses only: with rows 10-19, 20-29, 30-39 and address 25,
		// mid 1 (start 20) moves begin to 2, then mid 2 (start 30) moves end to 1, and the loop
		// exits with end=1 and begin=2.
		while (begin <= end) {
			midd = (begin+end)/2;
			IpAreaInfo midIpAreaInfo = vecIpInfo.get(midd);
			if (midIpAreaInfo == null) {
				logger.error("getIpInfo... IpAreaInfo is null when get mid: {}", midd);
				return null;
			}
			// A hit on either boundary of the middle row is returned at once.
			if (iIp.equals(midIpAreaInfo.getStart()) || iIp.equals(midIpAreaInfo.getEnd())) {
				return midIpAreaInfo;
			}
			if (iIp > midIpAreaInfo.getStart()) {
				begin = midd + 1;
			} else {
				end = midd - 1;
			}
		}
		// begin 可能越过最后一个下标
		IpAreaInfo beginIpInfo = begin < vecIpInfo.size() ? vecIpInfo.get(begin) : null;
		// After the loop, end sits just before begin, at the last row whose start is below the
		// address; in the example above that is row 1, whose range 20-29 contains 25.
		IpAreaInfo endIpInfo = vecIpInfo.get(end);
		// Row end is tried first, then row begin, and each must satisfy start <= address <= end;
		// an address in a gap between ranges matches neither and yields null.
		if (endIpInfo.getStart() <= iIp && endIpInfo.getEnd() >= iIp) {
			return endIpInfo;
		} else if (beginIpInfo != null && beginIpInfo.getStart() <= iIp && beginIpInfo.getEnd() >= iIp) {
			return beginIpInfo;
		}
		return null;
	}
	
	@Override
	public int ipToAreaId(String ip){
		IpAreaInfo ipInfo = getIpInfo(ip);
		// -1 marks an address that is blank, unparsable or outside every loaded range.
		if (ipInfo == null) {
			return -1;
		}
		return ipInfo.getKey();
	}
}
