package main.selene_5053;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.TableName;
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

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

/**
 * loadDataQueryGenerator with an HBASE destination: the file is loaded into the local HBase that stubs/hbase/hbase-server.sh starts; an
 * s3:// file is read from the S3 stand-in that stubs/s3/s3-server.sh starts.
 */
public class HBaseDestinationTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static Path landing;

	@BeforeClass
	public static void umdh() throws Exception {
		Umdh.reset();
		landing = dir.newFolder("landing").toPath();
		Umdh.landing(landing + "/");
		// All three tests send to destination id 51, so it is registered once for the class.
		Umdh.destination(51, "HBASE", "127.0.0.1", 2181, "hbase");
		try (Connection c = ConnectionFactory.createConnection(HBaseConfiguration.create())) {
			for (String name : new String[] { "cities_first", "cities_more", "cities_s3" }) {
				// A table left by an earlier run is disabled and then deleted, since the
				// first-load tests expect the program to create it.
				if (c.getAdmin().tableExists(TableName.valueOf(name))) {
					c.getAdmin().disableTable(TableName.valueOf(name));
					c.getAdmin().deleteTable(TableName.valueOf(name));
				}
			}
		}
	}

	/** The task and its table (columns id and city) sent to destination 51, the file NAME.csv in filePath. */
	static void task(int taskId, int tableId, String name, String filePath) throws Exception {
		// Positions 1 and 2 fix the column order id, city; the integer column gets length 0, the
		// varchar length 30.
		Umdh.task(taskId, tableId, name + ".csv", filePath);
		Umdh.table(tableId, name, "51");
		Umdh.column(tableId, "id", "integer", 1, 0);
		Umdh.column(tableId, "city", "varchar", 2, 30);
	}

	static void table(int taskId, int tableId, String name, String data) throws Exception {
		task(taskId, tableId, name, dir.getRoot() + "/");
		// The same data is written under the landing receive folder for this table id and at the
		// file path given in the task, so the file is present at both places.
		Path recv = Files.createDirectories(landing.resolve("S3/recv/" + tableId));
		Files.writeString(recv.resolve(name + ".csv"), data);
		Files.writeString(dir.getRoot().toPath().resolve(name + ".csv"), data);
	}

	/** Each row as key|family=value|... in key order. */
	static List<String> scan(String table) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Table t = c.getTable(TableName.valueOf(table)); ResultScanner scanner = t.getScanner(new Scan())) {
			for (Result r : scanner) {
				// The row key starts the line; the family map is sorted by family bytes, which is
				// why city comes before edm_batch_no and id, and qualifiers do not appear in the
				// output.
				StringBuilder row = new StringBuilder(Bytes.toString(r.getRow()));
				r.getNoVersionMap().forEach((family, cells) -> cells.forEach(
						(qualifier, value) -> row.append('|').append(Bytes.toString(family)).append('=').append(Bytes.toString(value))));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/**
	 * Returns the family names as the table descriptor lists them; the tests expect them sorted by
	 * name.
	 */
	static String[] families(String table) throws Exception {
		try (Connection c = ConnectionFactory.createConnection(HBaseConfiguration.create())) {
			List<String> names = new ArrayList<>();
			for (HColumnDescriptor f : c.getAdmin().getTableDescriptor(TableName.valueOf(table)).getColumnFamilies()) {
				names.add(f.getNameAsString());
			}
			return names.toArray(new String[0]);
		}
	}

	@Test
	public void firstLoadCreatesTableAndLoadsEveryDataRow() throws Exception {
		table(901, 81, "cities_first", "id,city\r\n10,Oslo\r\n20,Rome\r\n");
		// The fixed-text value set here for table 81 is the same name, cities_first, that the
		// assertions then look up.
		Umdh.update("UPDATE bdi_tbl_1161 SET bdi_attrib_8010 = '[{\"type\":\"fixed text\",\"value\":\"cities_first\",\"delimiter\":\"\"}]'"
				+ " WHERE bdi_attrib_8000 = 81");

		// Arguments are task id, 1 and a log level; edm_batch_no in the rows is 1 because
		// Umdh.table stores 0 in bdi_attrib_1775, and the incremental test stores 1 there and
		// expects 2.
		loadDataQueryGenerator.main(new String[] { "901", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 901"));
		// The header id,city gives two families and edm_batch_no is added as a third.
		assertArrayEquals(new String[] { "city", "edm_batch_no", "id" }, families("cities_first"));
		// Row keys 1 and 2 count the data lines after the header, and the city values carry no
		// trailing carriage return from the CRLF line ends.
		assertEquals(List.of("1|city=Oslo|edm_batch_no=1|id=10", "2|city=Rome|edm_batch_no=1|id=20"), scan("cities_first"));
	}

	@Test
	public void firstLoadFromS3FileLoadsEveryDataRow() throws Exception {
		Umdh.update("INSERT INTO bdi_tbl_19 (bdi_attrib_170, bdi_attrib_173) VALUES (6, 2)");
		Umdh.update("INSERT INTO bdi_tbl_18 (bdi_attrib_170, bdi_attrib_215) VALUES (6, 's3://selene-landing/')");
		Umdh.update("INSERT INTO bdi_tbl_47 VALUES (?, ?, 'local')", Umdh.encrypt("S3RVER"), Umdh.encrypt("S3RVER"));
		task(903, 83, "cities_s3", "s3://selene-landing/in/");
		// The object key in/cities_s3.csv is the task's path inside the bucket plus NAME.csv, and
		// the client uses the same credentials and region as inserted above.
		AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("S3RVER", "S3RVER")))
				.withRegion("local").build().putObject("selene-landing", "in/cities_s3.csv", "id,city\r\n40,Kyiv\r\n50,Baku\r\n");

		loadDataQueryGenerator.main(new String[] { "903", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 903"));
		assertEquals(List.of("1|city=Kyiv|edm_batch_no=1|id=40", "2|city=Baku|edm_batch_no=1|id=50"), scan("cities_s3"));
	}

	@Test
	public void incrementalLoadWithNewColumnAddsItsFamily() throws Exception {
		// The file brings a zip column that the table created below does not have.
		table(902, 82, "cities_more", "id,city,zip\r\n30,Lima,15001\r\n");
		// Makes table 82 an incremental case: bdi_attrib_1729 2 as in the Hive and Oracle
		// incremental tests, an empty stored entry for destination 51, and bdi_attrib_1775 1,
		// which yields edm_batch_no 2 below.
		Umdh.update("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = '{\"51\":\"\"}', bdi_attrib_1729 = 2, bdi_attrib_1752 = 1,"
				+ " bdi_attrib_1775 = 1 WHERE bdi_attrib_1100 = 82");
		// These rows record the table name and its three known columns by position 1 to 3.
		Umdh.update("INSERT INTO bdi_tbl_49 (bdi_attrib_1100, bdi_attrib_1102) VALUES (82, 'cities_more')");
		Umdh.update("INSERT INTO bdi_tbl_71 (bdi_attrib_1100) VALUES (82)");
		Umdh.update("INSERT INTO bdi_tbl_57 (bdi_attrib_1100, bdi_attrib_1363, bdi_attrib_1364) VALUES (82, 1, 'id'), (82, 2, 'city'),"
				+ " (82, 3, 'zip')");
		try (Connection c = ConnectionFactory.createConnection(HBaseConfiguration.create())) {
			// Creates cities_more beforehand with families edm_batch_no, id and city, so zip is
			// the only family missing when the load runs.
			Service.createHbaseTbl(c.getAdmin(), "cities_more", new java.util.LinkedList<>(List.of("edm_batch_no", "id", "city")), 1);
		}

		loadDataQueryGenerator.main(new String[] { "902", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 902"));
		// zip appears as a fourth family, added to the table that already existed.
		assertArrayEquals(new String[] { "city", "edm_batch_no", "id", "zip" }, families("cities_more"));
		// edm_batch_no 2 is the stored bdi_attrib_1775 value 1 plus one.
		assertEquals(List.of("1|city=Lima|edm_batch_no=2|id=30|zip=15001"), scan("cities_more"));
	}
}
