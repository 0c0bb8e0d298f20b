package com.cyvolio.util.hbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvolio.common.StdoutCapture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against the standalone HBase stand-in (stubs/hbase/start.sh) on 127.0.0.1:2181.
 */
public class HBaseTest {

    private static final String TABLE = "cyvolioTest";

    private static HBase hbase;

    @BeforeAll
    public static void connect() throws Exception {
        hbase = new HBase("127.0.0.1", "2181");
        // set has to run before the first freshTable, because deleteTable and createTable act on
        // the table named here.
        hbase.set(TABLE);
    }

    @AfterAll
    public static void close() {
        hbase.close();
    }

    /** a fresh table with families f and g before each test */
    @BeforeEach
    public void freshTable() throws Exception {
        hbase.deleteTable();
        hbase.createTable(new String[] {"f", "g"});
    }

    private static List<String> values(List<Map<String, String>> cells) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> cell : cells) {
            // Each cell map is read through its Row, ColumnFamily, Qualifier and StringValue keys.
            values.add(cell.get("Row") + "/" + cell.get("ColumnFamily") + ":" + cell.get("Qualifier") + "=" + cell.get("StringValue"));
        }
        return values;
    }

    private static List<String> rows(List<List<Map<String, String>>> scan) {
        List<String> rows = new ArrayList<>();
        for (List<Map<String, String>> row : scan) {
            // Only the row key of each scanned row's first cell is kept.
            rows.add(row.get(0).get("Row"));
        }
        return rows;
    }

    @Test
    public void createListAndDeleteTable() throws Exception {
        // listTables prints the names instead of returning them, so its output is captured and
        // searched.
        assertTrue(StdoutCapture.capture(hbase::listTables).contains(TABLE));
        hbase.createTable(new String[] {"f"});
        hbase.deleteTable();
        assertFalse(StdoutCapture.capture(hbase::listTables).contains(TABLE));
    }

    @Test
    public void insertAndRead() throws Exception {
        hbase.insertRow("r1", "f", "q1", "v1");
        Put put = hbase.row2put("r2", "f", "q1", "v2");
        hbase.putAddColumn(put, "g", "q2", "w2");
        // This Put carries two cells in different families, and both are written in one batch.
        hbase.insertRows(Arrays.asList(put));
        hbase.insertRow("r2", "f", "q3", "v3");
        assertEquals(Arrays.asList("r1/f:q1=v1"), values(hbase.getRowList("r1")));
        // The cells come back ordered by family and then qualifier, so g:q2 is last even though it
        // was written before f:q3.
        assertEquals(Arrays.asList("r2/f:q1=v2", "r2/f:q3=v3", "r2/g:q2=w2"), values(hbase.getRowList("r2")));
        assertEquals(Arrays.asList("r2/f:q1=v2", "r2/f:q3=v3"), values(hbase.getRowList("r2", "f")));
        assertEquals(Arrays.asList("r2/f:q3=v3"), values(hbase.getRowList("r2", "f", "q3")));
        assertTrue(hbase.getRowList("none").isEmpty());
    }

    @Test
    public void deletes() throws Exception {
        hbase.insertRow("r1", "f", "q1", "v1");
        hbase.insertRow("r1", "f", "q1", "v2");
        hbase.insertRow("r1", "f", "q2", "x");
        hbase.insertRow("r1", "g", "q1", "y");
        // f:q1 was written twice, and the test expects neither value to remain after the delete.
        hbase.deleColumn("r1", "f", "q1");
        assertEquals(Arrays.asList("r1/f:q2=x", "r1/g:q1=y"), values(hbase.getRowList("r1")));
        // With a null qualifier, the whole family f of row r1 is removed.
        hbase.deleColumnFamily("r1", "f", null);
        assertEquals(Arrays.asList("r1/g:q1=y"), values(hbase.getRowList("r1")));
        hbase.deleRow("r1", null, null);
        assertTrue(hbase.getRowList("r1").isEmpty());

        for (String row : new String[] {"a", "b", "c"}) {
            hbase.insertRow(row, "f", "q", row);
        }
        hbase.deleRows(Arrays.asList("a", "c"));
        assertEquals(Arrays.asList("b"), rows(hbase.scanData()));
    }

    @Test
    public void scans() throws Exception {
        for (String row : new String[] {"rw1", "rw10", "rw2", "rw3"}) {
            hbase.insertRow(row, "f", "q", row);
        }
        // Row keys sort bytewise, so rw10 comes before rw2.
        assertEquals(Arrays.asList("rw1", "rw10", "rw2", "rw3"), rows(hbase.scanData()));
        // The start row is included and the stop row excluded, so rw10 to rw3 gives rw10 and rw2.
        assertEquals(Arrays.asList("rw10", "rw2"), rows(hbase.scanData("rw10", "rw3")));
        assertEquals(Arrays.asList("rw1", "rw10"), rows(hbase.scanData(Bytes.toBytes("rw1"), Bytes.toBytes("rw2"))));
        // A Scan that has only a start row runs to the end of the table.
        assertEquals(Arrays.asList("rw2", "rw3"), rows(hbase.scanData(new Scan().withStartRow(Bytes.toBytes("rw2")))));
    }

    @Test
    public void checkRebuildsAClosedConnection() throws Exception {
        Connection old = hbase.getConnection();
        old.close();
        // check returns a Runnable, and running it replaces the closed connection with a new one,
        // which the insert below then uses.
        hbase.check().run();
        assertNotSame(old, hbase.getConnection());
        hbase.insertRow("r1", "f", "q", "v");
        assertEquals(1, hbase.getRowList("r1").size());
    }

    @Test
    public void factoryKeepsTheFirstRegistration() throws Exception {
        HBaseFactory.set("test", "127.0.0.1", "2181");
        HBase first = HBaseFactory.get("test");
        // a second registration under the name is ignored, so nothing connects to this host
        HBaseFactory.set("test", "no.such.host", "1");
        assertSame(first, HBaseFactory.get("test"));
        assertSame(first, HBaseFactory.getHBases().get("test"));
        // This closes only the connection held by the factory, while the class-level hbase stays
        // open.
        first.close();
    }
}
