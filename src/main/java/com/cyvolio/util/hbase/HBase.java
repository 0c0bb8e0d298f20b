/*
 * Wraps one HBase client connection and one current table for row writes, deletes, reads and
 * scans, and turns cells into string maps. The constructor builds a ZooKeeper-based configuration
 * with short timeouts and few retries, opens the connection and Admin, and schedules a task every
 * 30 seconds that rebuilds connection, admin and table when the connection reports closed. set
 * must be called before any row or scan method, because those use table and tableName, which start
 * null. Reads go through getRowResult into result2List, and scans gather every Result into a list
 * of such lists. close stops the checker first, then closes table, admin and connection.
 */
package com.cyvolio.util.hbase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.log4j.Logger;

public class HBase {

    /**
     * Used only for warnings in close and createTable; the check task prints to standard output
     * instead.
     */
    private static Logger log = Logger.getLogger(HBase.class);

    private String zkHosts;
    private String zkPort;
    /**
     * Volatile because set writes it on a caller thread while the checker thread reads it during a
     * rebuild.
     */
    private volatile TableName tableName;
    private Configuration configuration;
    /**
     * The checker thread replaces this along with admin and table; volatile so other threads see
     * the new instances.
     */
    private volatile Connection connection;
    private volatile Admin admin;
    private volatile Table table;

    /** 连接检查的周期(秒) */
    private static final long CHECK_PERIOD_SECONDS = 30;

    /**
     * A single thread runs the periodic check, and close shuts it down.
     */
    private ScheduledExecutorService ses = new ScheduledThreadPoolExecutor(1);

    /**
     * If opening the connection or Admin throws, the exception leaves the constructor before the
     * check is scheduled.
     */
    public HBase(String zkHosts, String zkPort)  throws Exception {
    	this.zkHosts = zkHosts;
    	this.zkPort = zkPort;
        this.configuration = HBaseConfiguration.create();
        configuration.set("hbase.zookeeper.quorum", zkHosts);
        configuration.set("hbase.zookeeper.property.clientPort", zkPort);
        //设置zookeeper.znode.parent,确保和hbase的配置目录一致.
        configuration.set("zookeeper.znode.parent", "/hbase");
        // All timeouts here are in milliseconds: 10000 for RPC, socket and ZooKeeper session.
        // Client calls retry 3 times with a 1000 ms pause, and ZooKeeper recovery also retries 3
        // times, 1000 ms apart.
        configuration.set("hbase.rpc.timeout", "10000");
        configuration.set("ipc.socket.timeout", "10000");
        configuration.set("hbase.client.retries.number", "3");
        configuration.set("hbase.client.pause", "1000");
        configuration.set("zookeeper.session.timeout", "10000");
        configuration.set("zookeeper.recovery.retry", "3");
        configuration.set("zookeeper.recovery.retry.intervalmill", "1000");
        this.connection = ConnectionFactory.createConnection(configuration);
        this.admin = connection.getAdmin();
        // Initial delay and period are both 30 seconds, so the first check runs 30 seconds after
        // construction.
        ses.scheduleAtFixedRate(check(), CHECK_PERIOD_SECONDS, CHECK_PERIOD_SECONDS, TimeUnit.SECONDS);
    }
	
	public void set(String tableName) throws IOException {
		this.tableName = TableName.valueOf(tableName);
        // Must run before any row or scan method. The checker reuses this tableName when it
        // rebuilds the table handle.
        this.table = connection.getTable(this.tableName);
	}
	
	/**
	 * 返回一个检查任务: 连接已关闭时重建连接, admin和table.
	 */
	public Runnable check() {
		// Each call returns a new task, and the constructor schedules one of them.
		return new Runnable() {
			
			@Override
			public void run() {
				System.out.println("connection checked");
                try {
                	System.out.println(connection.isClosed());
                	System.out.println(connection.isAborted());
                    // Only a closed connection triggers a rebuild. An aborted connection that is
                    // not closed is printed and left in place.
                    if (connection.isClosed()) {
                    	System.out.println("connection will rebuild");
                    	// Reassigns the shared fields in the order connection, admin, table.
                    	// References that callers got earlier from the getters still point at the
                    	// old objects.
                    	connection = ConnectionFactory.createConnection(configuration);
                    	admin = connection.getAdmin();
                    	table = connection.getTable(tableName);
                    }
                }catch (Exception e) {
                	e.printStackTrace();
                }
			}
		};
	}

    /**
     * 关闭连接.
     */
    public void close() {
        // The periodic check stops first, so it cannot reopen the connection closed below.
        ses.shutdownNow();
        // Each close sits in its own try so a failure only gets logged and the remaining resources
        // still close; table goes first and connection last.
        try {
            if (null != this.table) {
            	this.table.close();
            }
        } catch (IOException e) {
            log.warn(e.getMessage(), e);
        }
        try {
            if (null != this.admin) {
            	this.admin.close();
            }
        } catch (IOException e) {
            log.warn(e.getMessage(), e);
        }
        try {
            if (null != this.connection) {
            	this.connection.close();
            }
        } catch (IOException e) {
            log.warn(e.getMessage(), e);
        }
    }

    /**
     * 创建表
     *
     * @param cols 创建表的列族, 可以多个
     * @throws IOException
     */
    public void createTable(String[] cols) throws IOException {
        // An existing table is left as it is with only a warning logged, so a repeat call changes
        // nothing.
        if (this.admin.tableExists(this.tableName)) {
            log.warn(this.tableName + " table is exists!");
        } else {
            HTableDescriptor hTableDescriptor = new HTableDescriptor(this.tableName);
            // Each string becomes one column family built with the HColumnDescriptor defaults.
            for (String col : cols) {
                HColumnDescriptor hColumnDescriptor = new HColumnDescriptor(col);
                hTableDescriptor.addFamily(hColumnDescriptor);
            }
            this.admin.createTable(hTableDescriptor);
        }
    }

    /**
     * 删除表
     *
     * @throws IOException
     */
    public void deleteTable() throws IOException {
        // HBase requires a table to be disabled before it can be deleted, hence the disable call
        // first; a missing table is skipped silently.
        if (this.admin.tableExists(tableName)) {
            this.admin.disableTable(this.tableName);
            this.admin.deleteTable(this.tableName);
        }
    }

    /**
     * 显示所有的HTable
     *
     * @throws IOException
     */
    public void listTables() throws IOException {
        HTableDescriptor hTableDescriptors[] = this.admin.listTables();
        for (HTableDescriptor hTableDescriptor : hTableDescriptors) {
            System.out.println(hTableDescriptor.getNameAsString());
        }
    }

    /**
     * 插入一行数据, 如果已经有了相同的Put, 则相同的Put也会被覆盖为新的Put.
     * 请尽可能保证更新和新数据正确的前提下调用该方法.
     *
     * @param rowkey    新数据的RowKey
     * @param colFamily 列族
     * @param col       列名
     * @param val       值
     * @throws IOException
     */
    public void insertRow(String rowkey, String colFamily, String col, String val) throws IOException {
        // A single-cell write to the current table. row2put encodes all four strings with
        // Bytes.toBytes (UTF-8), and no timestamp is set on the Put.
        table.put(row2put(rowkey, colFamily, col, val));
    }

    /**
     * 插入多行数据, 如果已经有相同的Put, 则相同的Put也会被覆盖为新的Put.
     * 请尽可能保证更新和新数据正确的前提下调用该方法.
     *
     * @param puts 需要更新数据的Put
     * @throws IOException
     */
    public void insertRows(List<Put> puts) throws IOException {
        // The whole list goes to the current table in one call, so Puts built with row2put and
        // putAddColumn can be batched.
        table.put(puts);
    }

    /**
     * 构造Put,用于更新和插入.
     *
     * @param rowkey    新数据的RowKey
     * @param colFamily 列族
     * @param col       列名
     * @param val       值
     * @return 返回Put对象
     * @throws IOException
     */
    public Put row2put(String rowkey, String colFamily, String col, String val) throws IOException {
        // Row key, family, qualifier and value are the UTF-8 bytes of the given strings.
        Put put = new Put(Bytes.toBytes(rowkey));
        put.addColumn(Bytes.toBytes(colFamily), Bytes.toBytes(col), Bytes.toBytes(val));
        return put;
    }

    /**
     * 给已经存在的Put添加值.
     *
     * @param put       Put对象
     * @param colFamily 列族
     * @param col       列名
     * @param val       值
     */
    public void putAddColumn(Put put, String colFamily, String col, String val) {
        // Changes put in place by adding another cell to its row; nothing is written until the put
        // is passed to insertRows or table.put.
        put.addColumn(Bytes.toBytes(colFamily), Bytes.toBytes(col), Bytes.toBytes(val));
    }

    /**
     * 根据RowKey删除整行数据, 一个RowKey代表一行; 列族和列参数不参与删除.
     *
     * @param rowkey    需要删除的数据的RowKey
     * @param colFamily 未使用
     * @param col       未使用
     * @throws IOException
     */
    public void deleRow(String rowkey, String colFamily, String col) throws IOException {
        // A Delete holding only a row key removes every family and column of that row.
        Delete delete = new Delete(Bytes.toBytes(rowkey));
        table.delete(delete);
    }

    /**
     * 删除指定列族
     * @param rowkey
     * @param colFamily
     * @param col
     * @throws IOException
     */
    public void deleColumnFamily(String rowkey, String colFamily, String col) throws IOException {
        Delete delete = new Delete(Bytes.toBytes(rowkey));
        // addFamily removes all versions of every column in this family for the row; col is not
        // read.
        delete.addFamily(Bytes.toBytes(colFamily));
        table.delete(delete);
    }

    /**
     * 删除指定单元格
     * @param rowkey
     * @param colFamily
     * @param col
     * @throws IOException
     */
    public void deleColumn(String rowkey, String colFamily, String col) throws IOException {
        Delete delete = new Delete(Bytes.toBytes(rowkey));
        // addColumns removes every version of the cell, so no older value becomes visible again.
        delete.addColumns(Bytes.toBytes(colFamily), Bytes.toBytes(col));
        table.delete(delete);
    }
    /**
     * 根据RowKey删除数据, 一个RowKey代表一行
     *
     * @param rowkeys 需要删除的数据的List<RowKey>
     * @throws IOException
     */
    public void deleRows(List<String> rowkeys) throws IOException {
        List<Delete> deleteList = new ArrayList<>();
        for (String rowkey : rowkeys) {
            // One Delete per key, all sent together in a single batched call.
            Delete delete = new Delete(Bytes.toBytes(rowkey));
            deleteList.add(delete);
        }
        table.delete(deleteList);
    }

    /**
     * 根据rowkey返回resut, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的Result.
     *
     * @param rowkey 数据的RowKey
     * @return 返回该行中的所有相关的列族的列的Result
     * @throws IOException
     */
    public Result getRowResult(String rowkey) throws IOException {
        // A Get with only the row key returns the newest version of every cell in that row.
        Get get = new Get(Bytes.toBytes(rowkey));
        return table.get(get);
    }

    /**
     * 根据rowkey和列族返回result, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的Result.
     *
     * @param rowkey    数据的RowKey
     * @param colFamily 列族
     * @return 返回该行中列族的所有的列的Result
     * @throws IOException
     */
    public Result getRowResult(String rowkey, String colFamily) throws IOException {
        Get get = new Get(Bytes.toBytes(rowkey));
        get.addFamily(Bytes.toBytes(colFamily));
        return table.get(get);
    }

    /**
     * 根据rowkey, 列族和列名返回result, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的Result.
     *
     * @param rowkey    数据的RowKey
     * @param colFamily 列族
     * @param col       列名
     * @return
     */
    public Result getRowResult(String rowkey, String colFamily, String col) throws IOException {
        Get get = new Get(Bytes.toBytes(rowkey));
        get.addFamily(Bytes.toBytes(colFamily));
        // In a Get, addColumn after addFamily on the same family narrows that family to the named
        // qualifier, so only that column comes back.
        get.addColumn(Bytes.toBytes(colFamily), Bytes.toBytes(col));
        return table.get(get);
    }


    /**
     * 根据rowkey返回resut, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的List.
     *
     * @param rowkey 数据的RowKey
     * @return 返回该行中的所有相关的列族的列的Result
     * @throws IOException
     */
    public List<Map<String, String>> getRowList(String rowkey) throws IOException {
        // Same lookup as getRowResult with one argument, flattened by result2List.
        return result2List(getRowResult(rowkey));
    }

    /**
     * 根据rowkey和列族返回result, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的List.
     *
     * @param rowkey    数据的RowKey
     * @param colFamily 列族
     * @return 返回该行中列族的所有的列的Result
     * @throws IOException
     */
    public List<Map<String, String>> getRowList(String rowkey, String colFamily) throws IOException {
        return result2List(getRowResult(rowkey, colFamily));
    }

    /**
     * 根据rowkey, 列族和列名返回result, 一个rowkey代表一行, 如果不存在相关的rowkey, 则返回空的List.
     *
     * @param rowkey    数据的RowKey
     * @param colFamily 列族
     * @param col       列名
     * @return
     */
    public List<Map<String, String>> getRowList(String rowkey, String colFamily, String col) throws IOException {
        return result2List(getRowResult(rowkey,colFamily,col));
    }

    public List<Map<String, String>> result2List(Result result) {
        // One map per cell, in the order rawCells gives them. For example, row rw1 with cell f:q1
        // = val1 yields Row=rw1, ColumnFamily=f, Qualifier=q1 and StringValue=val1, plus
        // Timestamp.
        List<Map<String, String>> list = new ArrayList<>();
        for (Cell cell : result.rawCells()) {
            Map<String, String> map = new HashMap<>();
            map.put("Row", Bytes.toString(CellUtil.cloneRow(cell)));
            map.put("ColumnFamily", Bytes.toString(CellUtil.cloneFamily(cell)));
            // The cell's long timestamp as decimal text; the other fields are decoded from bytes
            // as UTF-8, so strings written through row2put read back unchanged.
            map.put("Timestamp", String.valueOf(cell.getTimestamp()));
            map.put("Qualifier", Bytes.toString(CellUtil.cloneQualifier(cell)));
            map.put("StringValue", Bytes.toString(CellUtil.cloneValue(cell)));
            list.add(map);
        }
        return list;
    }

    /**
     * 扫描全部数据
     *
     * @throws IOException
     */
    public List<List<Map<String, String>>> scanData() throws IOException {
        // An empty Scan covers the whole table, and every row is held in memory, so the returned
        // list grows with the table.
        Scan scan = new Scan();
        ResultScanner resultScanner = this.table.getScanner(scan);
        List<List<Map<String, String>>> list = new ArrayList<>();
        try {
            for (Result result : resultScanner) {
                list.add(result2List(result));
            }
        } finally {
            // Closing in finally releases the scanner even if converting a row throws.
            resultScanner.close();
        }
        return list;
    }

    /**
     * 根据区间进行扫描, 范围区间左闭右开.
     * @param startRow 起始行(左闭)
     * @param stopRow  终止行(右开)
     * @throws IOException
     */
    public List<List<Map<String, String>>> scanData(String startRow, String stopRow) throws IOException {
        // Rows sort by raw bytes, so scanning from rw1 to rw2 returns rw1, rw10, rw100 and so on,
        // but not rw2.
        return scanData(Bytes.toBytes(startRow), Bytes.toBytes(stopRow));
    }

    /**
     * 根据区间进行扫描, 范围区间左闭右开.
     * @param startRow 起始行(左闭)
     * @param stopRow  终止行(右开)
     * @throws IOException
     */
    public List<List<Map<String, String>>> scanData(byte[] startRow, byte[] stopRow) throws IOException {
        Scan scan = new Scan();
        // The start row is inclusive and the stop row exclusive; an empty stopRow array scans to
        // the end of the table.
        scan.setStartRow(startRow);
        scan.setStopRow(stopRow);
        ResultScanner resultScanner = this.table.getScanner(scan);
        List<List<Map<String, String>>> list = new ArrayList<>();
        try {
            for (Result result : resultScanner) {
                list.add(result2List(result));
            }
        } finally {
            resultScanner.close();
        }
        return list;
    }

    /**
     * 根据给定的Scan(可带Filter)扫描某一范围的值的List(不能太大).
     * @param scan 限制Filter
     * @return
     * @throws IOException
     */
    public List<List<Map<String, String>>> scanData(Scan scan) throws IOException {
        // The caller sets filters and range on the Scan, but results are still gathered fully in
        // memory.
        ResultScanner resultScanner = this.table.getScanner(scan);
        List<List<Map<String, String>>> list = new ArrayList<>();
        try {
            for (Result result : resultScanner) {
                list.add(result2List(result));
            }
        } finally {
            resultScanner.close();
        }
        return list;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    /**
     * Returns the current instance. After a rebuild by the checker, references obtained earlier
     * still point at the old connection.
     */
    public Connection getConnection() {
        return connection;
    }

    public Admin getAdmin() {
        return admin;
    }

    public Table getTable() {
        return table;
    }


    /**
     * Demo: writes rows rw0 to rw999 into column f:q1 of sampleTest, one every 3 seconds (about 50
     * minutes in all), while the 30-second checker keeps running.
     */
    public static void main(String[] args) throws Exception {
    	String zkHosts = "zk1.example";
        String zkPort = "2181";
        HBase h = new HBase(zkHosts, zkPort);
        h.set("sampleTest");
        for (int i = 0; i < 1000; i++) {
        	h.insertRow("rw" + i, "f", "q1", "val" + i);
        	System.out.println(i);
        	Thread.sleep(3000);
        }
        h.close();
    }
}
