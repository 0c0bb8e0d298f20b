/*
 * Writes three fixed rows to MySQL through IpRows, points IpAreaFactory back at its default
 * provider and loads MySQLIpAreaApi's in-memory table. The tests then check lookups inside a
 * range, at its edges, in a gap and outside all ranges, along with bad input, an empty table and a
 * reload.
 */
package com.cyvolio.stream.util.ip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyvolio.common.StdoutCapture;
import com.cyvolio.stream.util.ip.mysql.MySQLIpAreaApi;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class MySQLIpAreaTest {

  @BeforeAll
  public static void loadRows() throws Exception {
    IpRows.put();
    // back to the provider of factory-profile, whatever an earlier test set
    IpAreaFactory.setIpAreaProvider(null);
    MySQLIpAreaApi.init(IpRows.SETTINGS[0], IpRows.SETTINGS[1], IpRows.SETTINGS[2], IpRows.SETTINGS[3]);
  }

  @Test
  public void mainFindsTheDefaultProvider() throws Exception {
    assertEquals("true", StdoutCapture.capture(() -> IpAreaFactory.main(new String[0])).trim());
  }

  @Test
  public void addressInsideARange() throws Exception {
    assertEquals(10, IpAreaFactory.ipToAreaId("1.2.3.77"));
    IpAreaInfo info = IpAreaFactory.getIpInfo("1.3.9.9");
    assertEquals(12, info.getKey());
    assertEquals("Zhengzhou", info.getCity());
    assertEquals("Henan", info.getProvince());
  }

  @Test
  public void bothEndsOfARangeBelongToIt() throws Exception {
    assertEquals(11, IpAreaFactory.ipToAreaId("1.2.5.0"));
    assertEquals(11, IpAreaFactory.ipToAreaId("1.2.5.255"));
    assertEquals(10, IpAreaFactory.ipToAreaId("1.2.3.255"));
  }

  @Test
  public void addressOutsideEveryRange() throws Exception {
    assertEquals(-1, IpAreaFactory.ipToAreaId("1.2.4.9"));
    assertNull(IpAreaFactory.getIpInfo("1.2.4.9"));
    assertEquals(-1, IpAreaFactory.ipToAreaId("1.2.2.255"));
    assertNull(IpAreaFactory.getIpInfo("9.9.9.9"));
  }

  @Test
  public void emptyOrMalformedAddressGivesNull() throws Exception {
    // The blank string fails hasText, "1.2.3" has only three sections and "x" fails integer
    // parsing; the provider is expected to turn all three into null.
    assertNull(IpAreaFactory.getIpInfo(" "));
    assertNull(IpAreaFactory.getIpInfo("1.2.3"));
    assertNull(IpAreaFactory.getIpInfo("1.2.x.4"));
  }

  @Test
  public void emptyTableGivesNoArea() throws Exception {
    // what init leaves when the table is empty or failed to load
    MySQLIpAreaApi.vecIpInfo.clear();
    // The finally block reloads the table so the other tests still see three rows, whatever order
    // they run in.
    try {
      assertNull(IpAreaFactory.getIpInfo("1.2.3.77"));
      assertEquals(-1, IpAreaFactory.ipToAreaId("1.2.3.77"));
    } finally {
      loadRows();
    }
  }

  @Test
  public void secondInitReloadsTheTable() throws Exception {
    MySQLIpAreaApi.init(IpRows.SETTINGS[0], IpRows.SETTINGS[1], IpRows.SETTINGS[2], IpRows.SETTINGS[3]);
    // The size staying at 3 shows that a second init replaces the loaded rows rather than
    // appending to them.
    assertEquals(3, MySQLIpAreaApi.vecIpInfo.size());
    assertEquals(10, IpAreaFactory.ipToAreaId("1.2.3.0"));
    assertEquals(12, IpAreaFactory.ipToAreaId("1.3.255.255"));
  }
}
