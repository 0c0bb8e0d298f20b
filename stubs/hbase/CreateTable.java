// Stand-in helper: creates a table on the standalone HBase that start.sh runs, unless it exists.
// Usage: java -cp <hbase classpath> CreateTable.java <table> <family>...
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.ColumnFamilyDescriptorBuilder;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.TableDescriptorBuilder;

public class CreateTable {
    public static void main(String[] args) throws Exception {
        Configuration conf = HBaseConfiguration.create();
        conf.set("hbase.zookeeper.quorum", "127.0.0.1");
        try (Connection connection = ConnectionFactory.createConnection(conf);
                Admin admin = connection.getAdmin()) {
            TableName name = TableName.valueOf(args[0]);
            if (admin.tableExists(name)) {
                return;
            }
            TableDescriptorBuilder table = TableDescriptorBuilder.newBuilder(name);
            for (int i = 1; i < args.length; i++) {
                table.setColumnFamily(ColumnFamilyDescriptorBuilder.of(args[i]));
            }
            admin.createTable(table.build());
            System.out.println("created " + name);
        }
    }
}
