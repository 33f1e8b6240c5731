/*
 * Runs loadDataQueryGenerator.main for tables sent to destination 21 of type ORACLE and checks the
 * SQL*Loader control file written as landing S3/recv/<tableId>/sales.csv.ctl and the statements
 * stored under key 21. table registers a task for sales.csv with columns id and region, creates
 * the receive folder and returns the control file path. Each test then changes the rows its case
 * needs: a third column and a quote character for the first load, incremental settings for the
 * second, and a fixed-length format for the third.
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

/** loadDataQueryGenerator with an ORACLE destination: the SQL*Loader control file and the stored statements, first load and incremental. */
public class OracleDestinationTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static Path landing;

	@BeforeClass
	public static void umdh() throws Exception {
		Umdh.reset();
		landing = dir.newFolder("landing").toPath();
		Umdh.landing(landing + "/");
		Umdh.destination(21, "ORACLE", "127.0.0.1", 1521, "orcl");
	}

	/**
	 * The column name is placed into the SQL text; only fixed names are passed.
	 */
	static JSONObject stored(String column, int tableId) throws Exception {
		return new JSONObject((String) Umdh.value("SELECT " + column + " FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = ?", tableId));
	}

	static Path table(int taskId, int tableId) throws Exception {
		Umdh.task(taskId, tableId, "sales.csv", dir.getRoot() + "/");
		Umdh.table(tableId, "sales", "21");
		Umdh.column(tableId, "id", "integer", 1, 0);
		Umdh.column(tableId, "region", "varchar", 2, 30);
		// The returned path inside this folder is where the tests expect the control file.
		Path recv = Files.createDirectories(landing.resolve("S3/recv/" + tableId));
		return recv.resolve("sales.csv.ctl");
	}

	@Test
	public void firstLoadWritesControlFileAndCreateTable() throws Exception {
		Path ctl = table(601, 31);
		// note of type string with length 40 becomes varchar(40), and region, whose length is set
		// to NULL below, becomes Varchar(200).
		Umdh.column(31, "note", "string", 3, 40);
		Umdh.update("UPDATE bdi_tbl_1145 SET bdi_attrib_921 = NULL WHERE bdi_attrib_8000 = 31 AND bdi_attrib_911 = 'region'");
		// A double quote in bdi_attrib_896 adds ENCLOSED BY to the control file; without it, as in
		// the incremental test, there is no ENCLOSED BY clause.
		Umdh.update("UPDATE bdi_tbl_1043 SET bdi_attrib_896 = '\"' WHERE bdi_attrib_8000 = 31");

		loadDataQueryGenerator.main(new String[] { "601", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 601"));
		// Delimited first load: the INFILE path is in double quotes, there is no APPEND, and the
		// columns follow position order.
		assertEquals("LOAD DATA INFILE \"" + landing + "/S3/recv/31/sales.csv\" INTO TABLE sales FIELDS TERMINATED BY \",\" ENCLOSED BY '\\\"'"
				+ " (id,region,note)",
				Files.readString(ctl));
		// The drop runs in a PL/SQL block that re-raises every error except SQLCODE -942, followed
		// by the CREATE built from the three columns.
		assertEquals("|~|BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || 'sales', EXCEPTION WHEN OTHERS THEN IF SQLCODE != -942 THEN RAISE,"
				+ " END IF, END,|@||~|CREATE TABLE  sales (id number ,region Varchar(200) ,note varchar(40) )", stored("bdi_attrib_1749", 31).getString("21"));
		String load = stored("bdi_attrib_1751", 31).getString("21");
		// The sqlldr command takes user, password, host, port and the sid ORCL from the connection
		// JSON; the log file name after log= is not compared.
		assertTrue(load, load.startsWith("|~|/usr/lib/oracle/19.6/client64/bin/sqlldr selene_dest/selene_pwd@//127.0.0.1:1521/ORCL control="
				+ ctl + " log="));
		// After the load, edm_batch_no is added and set to 1 where it is null, then the two count
		// queries follow.
		assertTrue(load, load.endsWith("|@||~|alter table sales add (edm_batch_no int)|@||~|update sales set edm_batch_no=1 where"
				+ " edm_batch_no is null|@||#|select count(*)  from sales where edm_batch_no=1|@||*|select count(*)  from sales"));
	}

	@Test
	public void incrementalLoadAppendsWithoutCreate() throws Exception {
		Path ctl = table(602, 32);
		// bdi_attrib_1729 2 with bdi_attrib_1752 0 gives an incremental run, and the stored CREATE
		// is expected to become an empty string.
		Umdh.update("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = ?, bdi_attrib_1729 = 2, bdi_attrib_1752 = 0 WHERE bdi_attrib_1100 = 32",
				"{\"21\":\"|~|CREATE TABLE  sales (id number)\"}");

		loadDataQueryGenerator.main(new String[] { "602", "1", "INFO" });

		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 602"));
		// APPEND is added and there is no ENCLOSED BY, since bdi_attrib_896 is not set for this
		// table.
		assertEquals("LOAD DATA INFILE \"" + landing + "/S3/recv/32/sales.csv\" INTO TABLE sales APPEND FIELDS TERMINATED BY \",\""
				+ " (id,region)", Files.readString(ctl));
		assertEquals("", stored("bdi_attrib_1749", 32).getString("21"));
		assertTrue(stored("bdi_attrib_1751", 32).getString("21").contains(" control=" + ctl + " log="));
	}

	@Test
	public void incrementalFixedLengthLoadAppends() throws Exception {
		Path ctl = table(603, 33);
		Umdh.update("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = 33");
		// Fixed Length format together with an empty stored DDL.
		Umdh.update("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = '', bdi_attrib_1729 = 2, bdi_attrib_1752 = 0 WHERE bdi_attrib_1100 = 33");

		loadDataQueryGenerator.main(new String[] { "603", "1", "INFO" });

		// The fixed-length control file puts the INFILE path in single quotes and has no FIELDS
		// clause.
		assertEquals("LOAD DATA INFILE '" + landing + "/S3/recv/33/sales.csv' INTO TABLE sales APPEND (id,region)", Files.readString(ctl));
	}
}
