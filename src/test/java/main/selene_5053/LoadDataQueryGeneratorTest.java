/*
 * Runs loadDataQueryGenerator.main twice on a freshly reset Umdh database. Task 501 sends table 7
 * to destinations 13, 14 and 11 in that order, of types TEXTFILE, REDSHIFT and MYSQL, and the test
 * checks the created MySQL database, the files left next to the input and the CREATE and LOAD
 * statements stored under key 11. Task 502 sends table 8 to destination 12 of type CASSANDRA and
 * checks that the task ends with status 25 and an error text.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** loadDataQueryGenerator.main: a MYSQL destination after a TEXTFILE and a REDSHIFT one,
 * and a destination type the switch does not know. */
public class LoadDataQueryGeneratorTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void umdh() throws Exception {
		Umdh.reset();
		// Dropped first, so the SHOW DATABASES check can only pass if the run created the
		// database.
		Umdh.update("DROP DATABASE IF EXISTS selene_mysql_dest");
	}

	@Test
	public void mysqlDestinationGetsDatabaseAndStatements() throws Exception {
		Path in = dir.newFolder("mysql").toPath();
		Files.writeString(in.resolve("customers.csv"), "id,name\r\n1,Ann\r\n");
		// The task names customers.txt while the file on disk and the expected LOAD path use
		// customers.csv.
		Umdh.task(501, 7, "customers.txt", in + "/");
		Umdh.table(7, "customers", "13,14,11");
		Umdh.destination(11, "MYSQL", "127.0.0.1", 3306, "selene_mysql_dest");
		Umdh.destination(13, "TEXTFILE", "127.0.0.1", 0, "");
		Umdh.destination(14, "REDSHIFT", "127.0.0.1", 5439, "dev");

		loadDataQueryGenerator.main(new String[] { "501", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 501"));
		assertEquals("selene_mysql_dest", Umdh.value("SHOW DATABASES LIKE 'selene_mysql_dest'"));
		assertTrue(Files.exists(in.resolve("customers.csv.ORIGINAL")));
		assertTrue(Files.exists(in.resolve("customers.csv.dat")));
		JSONObject ddl = new JSONObject((String) Umdh.value("SELECT bdi_attrib_1749 FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = 7"));
		JSONObject load = new JSONObject((String) Umdh.value("SELECT bdi_attrib_1751 FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = 7"));
		assertEquals("|~|CREATE TABLE  `customers` ( Task_id varchar (20) , Table_id varchar (20) ,File_name varchar (100),"
				+ " Field_name text ,Field_value text )", ddl.getString("11"));
		// The path is the task's folder, which already ends in "/", plus another "/" before the
		// file name, hence the double slash.
		assertEquals("|~|LOAD DATA LOCAL INFILE '" + in + "//customers.csv' INTO TABLE `customers` COLUMNS TERMINATED BY ','"
				+ " ENCLOSED BY '\\'' LINES TERMINATED BY '\\r\\n' IGNORE 1 LINES", load.getString("11"));
	}

	@Test
	public void unknownDestinationTypeFailsTheTask() throws Exception {
		Umdh.task(502, 8, "orders.csv", dir.getRoot() + "/");
		Umdh.table(8, "orders", "12");
		Umdh.destination(12, "CASSANDRA", "127.0.0.1", 9042, "orders");

		loadDataQueryGenerator.main(new String[] { "502", "1", "INFO" });

		// 25 in bdi_attrib_569 and the text in bdi_attrib_572 mark this failed task; the passing
		// cases read 100 in the same column.
		assertEquals(25, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 502"));
		assertEquals("Generate query: cannot find db type of destination.",
				Umdh.value("SELECT bdi_attrib_572 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 502"));
	}
}
