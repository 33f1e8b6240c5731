/*
 * Calls Service.getConnectionStage for four stage rows in bdi_tbl_18, one per database type, and
 * Service.isJSONValid on three strings. Setup resets the Umdh database and stores an encrypted
 * connection JSON for table ids 1 to 4; stage(int) asks for that table's stage connection with the
 * same logger twice and fixed task and run arguments.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Public calls of Service: the stage connection of a table (bdi_tbl_18) and the JSON check. */
public class ServiceTest {
	static final Logger log = LoggerFactory.getLogger(ServiceTest.class);

	@BeforeClass
	public static void stages() throws Exception {
		Umdh.reset();
		stage(1, "MYSQL", 3306, "umdh_test");
		stage(2, "HIVE", 10000, "default");
		stage(3, "AWS", 0, "bucket");
		stage(4, "CASSANDRA", 9042, "ks");
	}

	static void stage(int tableId, String dbType, int port, String dbName) throws Exception {
		Umdh.update("INSERT INTO bdi_tbl_18 (bdi_attrib_1100, bdi_attrib_238) VALUES (?, ?)", tableId,
				Umdh.encrypt(Umdh.connection(dbType, "127.0.0.1", port, dbName)));
	}

	static Connection stage(int tableId) throws Exception {
		return Service.getConnectionStage(log, log, "5053", 900, 1, null, tableId, 1, 0);
	}

	@Test
	public void mysqlAndHiveStagesGiveWorkingConnections() throws Exception {
		// The MySQL stage points at umdh_test, the database holding the four stage rows, so the
		// count is 4.
		try (Connection mysql = stage(1); ResultSet rs = mysql.createStatement().executeQuery("SELECT COUNT(*) FROM bdi_tbl_18")) {
			assertTrue(rs.next());
			assertEquals(4, rs.getInt(1));
		}
		try (Connection hive = stage(2); ResultSet rs = hive.createStatement().executeQuery("SHOW DATABASES")) {
			assertTrue(rs.next());
		}
	}

	@Test
	public void awsStageHasNoConnectionAndUnknownTypeIsRefused() throws Exception {
		// The AWS type yields null rather than a connection, and an unknown type throws
		// SQLException with this fixed message.
		assertNull(stage(3));
		try {
			stage(4);
			fail("unknown db_type");
		} catch (SQLException e) {
			assertEquals("Unable to connect to destination db.", e.getMessage());
		}
	}

	@Test
	public void isJSONValidAcceptsObjectsAndArraysOnly() {
		assertTrue(Service.isJSONValid("{\"a\":1}"));
		assertTrue(Service.isJSONValid("[1,2]"));
		// Plain text is rejected; the two accepted inputs are a JSON object and a JSON array.
		assertFalse(Service.isJSONValid("not json"));
	}
}
