/*
 * Checks that HBaseBulkLoad writes each line of a three-line CSV into an HBase table, once through
 * main and once through runJob. The class setup writes the input file and recreates two tables,
 * people_main and people_job, each with families personal and professional, so each test loads
 * into its own empty table and neither test depends on the other's run. rows scans a table back
 * into key|personal|professional strings that the tests compare with the expected list.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HBaseBulkLoad: the MapReduce HFile bulk load of key,personal,professional lines, as a program and as HBaseBulkLoad.runJob. */
public class HBaseBulkLoadTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	/**
	 * One client configuration shared by setup, rows and runJob; HBaseConfiguration.create reads
	 * the HBase settings found on the classpath.
	 */
	static Configuration conf = HBaseConfiguration.create();
	static Path input;

	@BeforeClass
	public static void tables() throws Exception {
		input = dir.newFile("people.csv").toPath();
		Files.writeString(input, "k1,Ann,Engineer\nk2,Bob,Teacher\nk3,Cid,Pilot\n");
		try (Connection c = ConnectionFactory.createConnection(conf); Admin admin = c.getAdmin()) {
			for (String name : new String[] { "people_main", "people_job" }) {
				TableName table = TableName.valueOf(name);
				// A table left by an earlier run is dropped first, and HBase requires a table to
				// be disabled before deleteTable accepts it.
				if (admin.tableExists(table)) {
					admin.disableTable(table);
					admin.deleteTable(table);
				}
				HTableDescriptor descriptor = new HTableDescriptor(table);
				descriptor.addFamily(new HColumnDescriptor("personal"));
				descriptor.addFamily(new HColumnDescriptor("professional"));
				admin.createTable(descriptor);
			}
		}
	}

	static List<String> rows(String table) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = ConnectionFactory.createConnection(conf); Table t = c.getTable(TableName.valueOf(table));
				ResultScanner scanner = t.getScanner(new Scan())) {
			for (Result r : scanner) {
				// Each family is read at the empty qualifier, so the expected values only match if
				// the load writes each cell there.
				rows.add(Bytes.toString(r.getRow()) + "|" + Bytes.toString(r.getValue(Bytes.toBytes("personal"), new byte[0])) + "|"
						+ Bytes.toString(r.getValue(Bytes.toBytes("professional"), new byte[0])));
			}
		}
		return rows;
	}

	@Test
	public void mainLoadsEveryLineIntoTheTable() throws Exception {
		// Arguments are input file, output folder and table name; each test uses its own output
		// folder under the temporary root, because a MapReduce output directory must not exist
		// before the job runs.
		HBaseBulkLoad.main(new String[] { input.toString(), dir.getRoot() + "/out_main", "people_main" });

		// A scan returns rows in row-key order, so k1, k2 and k3 come back in the order they
		// appear in the file.
		assertEquals(List.of("k1|Ann|Engineer", "k2|Bob|Teacher", "k3|Cid|Pilot"), rows("people_main"));
	}

	@Test
	public void runJobLoadsEveryLineIntoTheTable() throws Exception {
		assertTrue(HBaseBulkLoad.runJob(conf, "people_job", input.toString(), dir.getRoot() + "/out_job"));

		assertEquals(List.of("k1|Ann|Engineer", "k2|Bob|Teacher", "k3|Cid|Pilot"), rows("people_job"));
	}
}
