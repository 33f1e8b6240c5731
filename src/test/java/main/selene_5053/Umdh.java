/*
 * Builds test state in the MySQL database named by umdh.url in the properties file given by the
 * edm.settings system property. reset recreates umdh_test from src/main/resources/umdh-schema.sql
 * together with the destination user, and has to run before the other helpers, since it drops all
 * earlier rows. The other helpers insert task, table, column, destination and landing rows,
 * encrypting connection JSON with the decrypt.key setting. Each call opens and closes its own JDBC
 * connection, so no state is kept between calls apart from the loaded settings.
 */
package main.selene_5053;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Test helper: the UMDH test database of edm-test.properties, loaded with the shipped schema. */
final class Umdh {
	/**
	 * Server URL without a database, used by reset because umdh_test may not exist yet.
	 */
	static final String SERVER = "jdbc:mysql://127.0.0.1:3306/";
	/**
	 * Login and password written into every connection JSON; reset creates this MySQL user so
	 * connections built from that JSON can log in.
	 */
	static final String DEST_USER = "selene_dest";
	static final String DEST_PWD = "selene_pwd";
	private static final Properties settings = new Properties();

	static {
		// Loaded once on first use of the class; a missing edm.settings property or file fails
		// class initialisation with IllegalStateException.
		try (InputStream in = new FileInputStream(System.getProperty("edm.settings"))) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Umdh() {
	}

	/** Drops and recreates the UMDH test database with the schema, and makes the destination user. */
	static void reset() throws Exception {
		try (Connection c = DriverManager.getConnection(SERVER, "root", ""); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS umdh_test");
			st.execute("CREATE DATABASE umdh_test");
			// Creates the user for both the '%' and the 'localhost' host entries and grants each
			// all privileges on every database.
			st.execute("CREATE USER IF NOT EXISTS '" + DEST_USER + "'@'%' IDENTIFIED BY '" + DEST_PWD + "'");
			st.execute("CREATE USER IF NOT EXISTS '" + DEST_USER + "'@'localhost' IDENTIFIED BY '" + DEST_PWD + "'");
			st.execute("GRANT ALL ON *.* TO '" + DEST_USER + "'@'%'");
			st.execute("GRANT ALL ON *.* TO '" + DEST_USER + "'@'localhost'");
		}
		String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/umdh-schema.sql")),
				StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
		for (String sql : schema.split(";")) {
			// Blank pieces, such as the text after the last semicolon, are skipped.
			if (!sql.isBlank()) {
				update(sql);
			}
		}
	}

	static Connection connect() throws Exception {
		// Opens a new connection on each call; callers close it with try-with-resources.
		return DriverManager.getConnection(settings.getProperty("umdh.url"), "root", "");
	}

	static void update(String sql, Object... params) throws Exception {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1, hence i + 1.
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** The first column of every row. */
	static List<Object> query(String sql, Object... params) throws Exception {
		List<Object> values = new ArrayList<>();
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					values.add(rs.getObject(1));
				}
			}
		}
		return values;
	}

	static Object value(String sql, Object... params) throws Exception {
		List<Object> values = query(sql, params);
		// Null when the query returns no row, otherwise the first column of the first row only.
		return values.isEmpty() ? null : values.get(0);
	}

	/** The Base64 AES value that Decrypt.getDeciphered turns back into text. */
	static String encrypt(String text) throws Exception {
		// ECB mode with PKCS5 padding uses no IV, so the same text always gives the same Base64
		// value.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				new SecretKeySpec(HexFormat.of().parseHex(settings.getProperty("decrypt.key")), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static void task(int taskId, int tableId, String fileName, String filePath) throws Exception {
		// The task row holds JSON with table id, file name and file path, concatenated without
		// escaping, so a name or path containing a double quote or backslash would not form valid
		// JSON.
		update("INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562) VALUES (?, ?)", taskId,
				"{\"bdi_attrib_1100\":" + tableId + ",\"file_name\":\"" + fileName + "\",\"file_path\":\"" + filePath + "\"}");
	}

	/** A destination of bdi_tbl_1020 with its connection JSON. */
	static void destination(int id, String dbType, String host, int port, String dbName) throws Exception {
		// Stores the id and the encrypted connection JSON, with bdi_attrib_295 always 0.
		update("INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (?, ?, 0)", id,
				encrypt(connection(dbType, host, port, dbName)));
	}

	static String connection(String dbType, String host, int port, String dbName) {
		// The port is written as a JSON string, and sid is ORCL for every type; the Oracle test
		// expects ORCL in its sqlldr connect string.
		return "{\"db_type\":\"" + dbType + "\",\"host\":\"" + host + "\",\"port\":\"" + port + "\",\"dbname\":\"" + dbName
				+ "\",\"login\":\"" + DEST_USER + "\",\"pwd\":\"" + DEST_PWD + "\",\"sid\":\"ORCL\"}";
	}

	/** A delimited table (new tables 1161, 1071, 1043) sent to the given destination ids. */
	static void table(int tableId, String name, String destinations) throws Exception {
		// bdi_attrib_8011 is 2 for every table.
		update("INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (?, ?, 2)", tableId, name);
		// tableId fills both bdi_attrib_1100 and bdi_attrib_8000, destinations is a
		// comma-separated id list such as 13,14,11, and bdi_attrib_1775 starts at 0, which the
		// tests expect to give edm_batch_no 1 on a first load.
		update("INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772,"
				+ " bdi_attrib_1775) VALUES (?, ?, ?, 1, 1, 0)", tableId, tableId, destinations);
		// Every table starts as Delimited with comma and 1; the Oracle tests change these per
		// case.
		update("INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883)"
				+ " VALUES (?, 'Delimited', 'comma', 1)", tableId);
	}

	/** A column of a new table (bdi_tbl_1145), nullable, not in the key. */
	static void column(int tableId, String name, String type, int position, int length) throws Exception {
		// position fills both bdi_attrib_6190 and bdi_attrib_920; the tests pass length 0 for
		// integer columns.
		update("INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_6190, bdi_attrib_911, bdi_attrib_912, bdi_attrib_916,"
				+ " bdi_attrib_918, bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (?, ?, ?, ?, 1, 0, ?, ?, 0)",
				tableId, position, name, type, position, length);
	}

	/** The landing folder of bdi_tbl_1018 (type 2), that findFilePath reads. */
	static void landing(String path) throws Exception {
		// Adds the type 2 row and a bdi_tbl_1018 row for table id 0 with the path; callers pass a
		// path ending in '/', since the expected paths append raw/ and S3/recv/ directly.
		update("INSERT INTO bdi_tbl_1019 (bdi_attrib_170) VALUES (2)");
		update("INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_170, bdi_attrib_215) VALUES (0, 2, ?)", path);
	}
}
