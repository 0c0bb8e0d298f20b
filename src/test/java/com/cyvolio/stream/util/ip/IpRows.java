package com.cyvolio.stream.util.ip;

import com.cyvolio.stream.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Test helper: replaces the rows of ip_db.ip_city_cn with three ranges, through jdbc.properties.
 * 10: 1.2.3.0-1.2.3.255, 11: 1.2.5.0-1.2.5.255 (1.2.4.x is a gap), 12: 1.3.0.0-1.3.255.255.
 */
public class IpRows {

  public static final PropertiesUtil JDBC = new PropertiesUtil("jdbc.properties");

  /** driverClassName, url, username and password, in the order the init methods take them */
  public static final String[] SETTINGS = {JDBC.getProperty("jdbc.driverClassName"), JDBC.getProperty("jdbc.url"),
      JDBC.getProperty("jdbc.username"), JDBC.getProperty("jdbc.password")};

  public static void put() throws Exception {
    try (Connection conn = DriverManager.getConnection(SETTINGS[1], SETTINGS[2], SETTINGS[3]);
        Statement delete = conn.createStatement();
        PreparedStatement insert = conn.prepareStatement(
            "INSERT INTO ip_db.ip_city_cn (id, province, city, start_ip, end_ip) VALUES (?, ?, ?, ?, ?)")) {
      delete.executeUpdate("DELETE FROM ip_db.ip_city_cn");
      Object[][] rows = {{10, "Hebei", "Shijiazhuang", 16909056L, 16909311L},
          {11, "Beijing", "Beijing", 16909568L, 16909823L}, {12, "Henan", "Zhengzhou", 16973824L, 17039359L}};
      for (Object[] row : rows) {
        for (int i = 0; i < row.length; i++) {
          insert.setObject(i + 1, row[i]);
        }
        insert.executeUpdate();
      }
    }
  }
}
