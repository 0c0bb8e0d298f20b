/*
 * Supplies one shared MySQLIpAreaApi; creating it triggers that class's static table load.
 */
package com.cyvolio.stream.util.ip.mysql;

import com.cyvolio.stream.util.ip.IpAreaApi;
import com.cyvolio.stream.util.ip.IpAreaProvider;

public class MySQLIpAreaProvider implements IpAreaProvider{
	
	private MySQLIpAreaApi mySQLIpAreaApi = new MySQLIpAreaApi();
	
	@Override
	public IpAreaApi newIpAreaApi() {
		return mySQLIpAreaApi;
	}

}
