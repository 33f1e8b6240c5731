/*
 * Prepares two REDSHIFT tasks once in the class setup, both in one JVM, and the tests read what
 * they stored in bdi_tbl_71. Task 701 loads events, a delimited table with four columns; task 702
 * loads marks, a fixed-width table with two; both go to destination 41 and use the encrypted key
 * pair stored under bdi_attrib_170 value 5. The log file is read after both runs so a test can
 * search it for the secret key, and another test checks that RedShift.main deletes the file.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** loadDataQueryGenerator with a REDSHIFT destination (statements stored in the old table bdi_tbl_71), then RedShift.main. */
public class RedShiftTest {
	static final Path collection = Paths.get("target/log-collection.log");
	static String log;

	@BeforeClass
	public static void redshiftTask() throws Exception {
		Umdh.reset();
		Files.deleteIfExists(collection);
		Umdh.task(701, 51, "events.csv", "s3://bucket/in/");
		Umdh.update("INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767) VALUES (51, 51, '41')");
		// Positional insert into bdi_tbl_49 with table 51, name events, then 2 and 1; the
		// fixed-width table below gets 1 in place of the 2.
		Umdh.update("INSERT INTO bdi_tbl_49 VALUES (51, 'events', 2, 1)");
		Umdh.update("INSERT INTO bdi_tbl_71 (bdi_attrib_1100, bdi_attrib_871, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772)"
				+ " VALUES (51, 61, '41', 1, 1)");
		Umdh.update("INSERT INTO bdi_tbl_43 (bdi_attrib_871, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (61, 'Delimited', 'comma', 1)");
		// The blob column raw is absent from the expected create statement, INT becomes integer,
		// string with 50 becomes varchar(50) and datetime becomes timestamptz.
		Umdh.update("INSERT INTO bdi_tbl_57 (bdi_attrib_1100, bdi_attrib_1364, bdi_attrib_1365, bdi_attrib_1371) VALUES"
				+ " (51, 'id', 'INT', 0), (51, 'name', 'string', 50), (51, 'raw', 'blob', 0), (51, 'at', 'datetime', 0)");
		Umdh.update("INSERT INTO bdi_tbl_19 VALUES (5, 2)");
		// The encrypted key pair that the copy statements place into their credentials clause.
		Umdh.update("INSERT INTO bdi_tbl_18 (bdi_attrib_170, bdi_attrib_3000) VALUES (5, ?)",
				Umdh.encrypt("{\"access_key\":\"AKIDEXAMPLE\",\"secret_key\":\"SECRETEXAMPLE\"}"));
		Umdh.destination(41, "REDSHIFT", "127.0.0.1", 5439, "dev");

		loadDataQueryGenerator.main(new String[] { "701", "1", "INFO" });

		// a fixed-width table in the same run of the JVM
		Umdh.task(702, 52, "marks.csv", "s3://bucket/in/");
		Umdh.update("INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767) VALUES (52, 52, '41')");
		Umdh.update("INSERT INTO bdi_tbl_49 VALUES (52, 'marks', 1, 1)");
		Umdh.update("INSERT INTO bdi_tbl_71 (bdi_attrib_1100, bdi_attrib_871, bdi_attrib_1767) VALUES (52, 62, '41')");
		Umdh.update("INSERT INTO bdi_tbl_57 (bdi_attrib_1100, bdi_attrib_1364, bdi_attrib_1365, bdi_attrib_1371) VALUES"
				+ " (52, 'qty', 'int', 5), (52, 'code', 'char', 3)");
		// A second run in the same JVM; its fixedwidth list must hold only the columns of table
		// 52.
		loadDataQueryGenerator.main(new String[] { "702", "1", "INFO" });
		// Read after both runs, so the secret-key check covers both.
		log = Files.readString(collection);
	}

	@Test
	public void redshiftStatementsAreStoredInTheOldTable() throws Exception {
		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 701"));
		JSONObject ddl = new JSONObject((String) Umdh.value("SELECT bdi_attrib_1749 FROM bdi_tbl_71 WHERE bdi_attrib_1100 = 51"));
		JSONObject copy = new JSONObject((String) Umdh.value("SELECT bdi_attrib_1751 FROM bdi_tbl_71 WHERE bdi_attrib_1100 = 51"));
		assertEquals("drop table if exists events;|@||~|create table events(id integer,name varchar(50),at timestamptz);",
				ddl.getString("41"));
		assertEquals("copy events from 's3://bucket/in/events.csv' credentials 'aws_access_key_id=AKIDEXAMPLE;"
				+ "aws_secret_access_key=SECRETEXAMPLE' delimiter ',' IGNOREHEADER 1;", copy.getString("41"));
		// The secret key is in the stored copy statement but must not reach the log.
		assertFalse(log, log.contains("SECRETEXAMPLE"));
	}

	@Test
	public void fixedWidthCopyListsEveryColumnOfItsOwnTable() throws Exception {
		assertEquals(100, Umdh.value("SELECT bdi_attrib_569 FROM bdi_tbl_34 WHERE bdi_attrib_560 = 702"));
		JSONObject copy = new JSONObject((String) Umdh.value("SELECT bdi_attrib_1751 FROM bdi_tbl_71 WHERE bdi_attrib_1100 = 52"));
		// Each column appears as name:length, giving 'qty:5,code:3' from lengths 5 and 3.
		assertEquals("copy marks from 's3://bucket/in/marks.csv' credentials 'aws_access_key_id=AKIDEXAMPLE;"
				+ "aws_secret_access_key=SECRETEXAMPLE' fixedwidth 'qty:5,code:3';", copy.getString("41"));
	}

	@Test
	public void redshiftMainDropsTheLogCollection() {
		assertTrue(Files.exists(collection));

		// Called with no arguments; the log file must be gone afterwards.
		RedShift.main(new String[0]);

		assertFalse(Files.exists(collection));
	}
}
