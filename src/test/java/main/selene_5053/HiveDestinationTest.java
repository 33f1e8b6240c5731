/*
 * Runs loadDataQueryGenerator.main for tables sent to destination 31, a HIVE database selene_hive
 * on port 10000, and checks the statement chains stored per destination id in bdi_tbl_1071. Each
 * test registers its own task and table under fresh ids, all named visits from /data/in/ with
 * columns id and page, then adjusts the rows its case needs. stored reads one JSON column of the
 * table row and returns the entry for key 31; hiveDatabases lists databases over a direct Hive
 * JDBC connection. Statements in a chain are separated by |@| and start with a marker |~|, |#| or
 * |*|.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** loadDataQueryGenerator with a HIVE destination on the HiveServer2 that stubs/hive/hiveserver2.sh starts. */
public class HiveDestinationTest {
	static final String HIVE = "jdbc:hive2://127.0.0.1:10000";

	@BeforeClass
	public static void umdh() throws Exception {
		Umdh.reset();
		// The landing root reappears in the expected paths as raw/<tableId>/, S3/recv/<tableId>/
		// and <tableId>/.
		Umdh.landing("/data/landing/");
		Umdh.destination(31, "HIVE", "127.0.0.1", 10000, "selene_hive");
	}

	static void table(int taskId, int tableId) throws Exception {
		Umdh.task(taskId, tableId, "visits.csv", "/data/in/");
		Umdh.table(tableId, "visits", "31");
		Umdh.column(tableId, "id", "integer", 1, 0);
		Umdh.column(tableId, "page", "varchar", 2, 50);
	}

	static String stored(String column, int tableId) throws Exception {
		// The column name is concatenated into the SQL while the table id is bound; callers pass
		// fixed column names.
		Object json = Umdh.value("SELECT " + column + " FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = ?", tableId);
		// getString throws JSONException if the stored object has no key 31.
		return new JSONObject((String) json).getString("31");
	}

	static List<String> hiveDatabases() throws Exception {
		List<String> names = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(HIVE, "", ""); ResultSet rs = c.createStatement().executeQuery("SHOW DATABASES")) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}

	@Test
	public void firstLoadCreatesDatabaseAndExternalTable() throws Exception {
		table(801, 71);

		loadDataQueryGenerator.main(new String[] { "801", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 801"));
		// The run creates selene_hive on the Hive server itself, not only in the stored
		// statements.
		assertTrue(hiveDatabases().contains("selene_hive"));
		// First-load chain for table 71: drop the raw table, create it as external text over
		// raw/71/ skipping one header line, load the received file into it, then create the
		// parquet table with edm_batch_no as its last column.
		assertEquals("DROP TABLE selene_hive.visits_raw |@||~|CREATE EXTERNAL TABLE IF NOT EXISTS selene_hive.visits_raw (id String,"
				+ "page String) ROW FORMAT DELIMITED  FIELDS TERMINATED BY ','  LINES TERMINATED BY '\\n' STORED AS TEXTFILE LOCATION"
				+ " \"/data/landing/raw/71/\" tblproperties (\"skip.header.line.count\"=\"1\")|@||~|LOAD DATA INPATH"
				+ " '/data/landing/S3/recv/71/visits.csv' OVERWRITE INTO TABLE selene_hive.visits_raw|@||~|CREATE EXTERNAL TABLE "
				+ " selene_hive.visits (id int,page String,edm_batch_no bigint) ROW FORMAT DELIMITED  FIELDS TERMINATED BY ','"
				+ "  STORED AS parquet LOCATION \"/data/landing/71/\"", stored("bdi_attrib_1749", 71));
		// The load chain writes batch 1 with insert overwrite, then counts that batch and the
		// whole table, then drops the raw table.
		assertEquals("|~|insert overwrite table selene_hive.visits select id,page,1 from selene_hive.visits_raw |@||#|select count(*)"
				+ "  from selene_hive.visits where edm_batch_no=1|@||*|select count(*)  from selene_hive.visits|@||~|DROP TABLE"
				+ " selene_hive.visits_raw", stored("bdi_attrib_1751", 71));
	}

	@Test
	public void incrementalLoadInsertsIntoTheTable() throws Exception {
		table(802, 72);
		// Table 72 becomes incremental with bdi_attrib_1775 4 and an existing create statement for
		// 31, so the run must clear it and write batch 5.
		Umdh.update("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = ?, bdi_attrib_1729 = 2, bdi_attrib_1752 = 0, bdi_attrib_1775 = 4"
				+ " WHERE bdi_attrib_1100 = 72", "{\"31\":\"CREATE EXTERNAL TABLE  selene_hive.visits (id int)\"}");

		loadDataQueryGenerator.main(new String[] { "802", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 802"));
		// An incremental run leaves no create statement for destination 31.
		assertEquals("", stored("bdi_attrib_1749", 72));
		// Only the tail is compared: batch 5 is bdi_attrib_1775 4 plus one, and insert into takes
		// the place of insert overwrite.
		assertTrue(stored("bdi_attrib_1751", 72).endsWith("|@||~||~|insert into table selene_hive.visits select id,page,5 from"
				+ " selene_hive.visits_raw |@||#|select count(*)  from selene_hive.visits where edm_batch_no=5|@||*|select count(*)"
				+ "  from selene_hive.visits"));
	}

	@Test
	public void operatorTypeOneStagesTheRawTableInTheStagingDatabase() throws Exception {
		table(803, 73);
		// Adds a third column note and marks it D in bdi_attrib_919, then gives table 73 a
		// bdi_tbl_72 row with bdi_attrib_3016 1 and a stage connection to database selene_stage.
		Umdh.column(73, "note", "varchar", 3, 20);
		Umdh.update("UPDATE bdi_tbl_1145 SET bdi_attrib_919 = 'D' WHERE bdi_attrib_8000 = 73 AND bdi_attrib_911 = 'note'");
		Umdh.update("INSERT INTO bdi_tbl_72 (bdi_attrib_1100, bdi_attrib_3016) VALUES (73, 1)");
		Umdh.update("INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_238) VALUES (73, ?)",
				Umdh.encrypt(Umdh.connection("HIVE", "127.0.0.1", 10000, "selene_stage")));

		loadDataQueryGenerator.main(new String[] { "803", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 803"));
		String ddl = stored("bdi_attrib_1749", 73);
		// With these settings the raw table is a temporary table in selene_stage rather than an
		// external one in selene_hive, and it includes note.
		assertTrue(ddl, ddl.contains("DROP TABLE selene_stage.visits_raw |@||~|CREATE TEMPORARY TABLE IF NOT EXISTS"
				+ " selene_stage.visits_raw (id String,page String,note String)"));
		assertTrue(ddl, ddl.contains("OVERWRITE INTO TABLE selene_stage.visits_raw"));
	}
}
