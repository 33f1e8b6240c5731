/*
 * Stand-in for the maker's internal library com.edm.internal (not served by any registry):
 * runs statements on the UMDH metadata database over JDBC (URL, user and password from the
 * settings, see Settings) and hands rows back as maps keyed by column label.
 */
package com.edm.internal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class JsonToMapConveter {

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(Settings.get("umdh.url"), Settings.get("umdh.user"),
				Settings.get("umdh.password"));
	}

	private static PreparedStatement prepare(Connection conn, String sql, LinkedHashMap<Integer, Object> params)
			throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		if (params != null) {
			for (Map.Entry<Integer, Object> p : params.entrySet()) {
				ps.setObject(p.getKey(), p.getValue());
			}
		}
		return ps;
	}

	public static List<Map<String, Object>> getQueryResult(Logger jdbcLogger, Logger fileLogger, int taskId,
			int attemptNo, int step, String stepName, String sql, LinkedHashMap<Integer, Object> params,
			int serviceNo) {
		List<Map<String, Object>> rows = new ArrayList<>();
		try (Connection conn = connect();
				PreparedStatement ps = prepare(conn, sql, params);
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object value = rs.getObject(i);
					// MySQL types an integer expression that comes from no table (such as
					// "case when ... then 1 ... end") BIGINT, MariaDB INT; the callers cast such
					// columns to Long, so they are handed back as MySQL hands them.
					if (value instanceof Integer && md.getTableName(i).isEmpty()) {
						value = Long.valueOf((Integer) value);
					}
					row.put(md.getColumnLabel(i), value);
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			fileLogger.error(taskId + "," + attemptNo + "," + step + "," + stepName + ": " + e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
		return rows;
	}

	public static void execUpdateSQL(Logger jdbcLogger, Logger fileLogger, int taskId, int attemptNo, int step,
			String stepName, String sql, LinkedHashMap<Integer, Object> params, int serviceNo) {
		try (Connection conn = connect(); PreparedStatement ps = prepare(conn, sql, params)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			fileLogger.error(taskId + "," + attemptNo + "," + step + "," + stepName + ": " + e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static void updateTaskDetails(Logger fileLogger, String status, int taskId, String taskType,
			String message, int serviceNo) {
		LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
		String sql;
		if ("Success".equals(status)) {
			sql = "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=100 where bdi_attrib_560=?";
		} else {
			sql = "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=25, bdi_attrib_572=? where bdi_attrib_560=?";
			params.put(1, message);
		}
		params.put(params.size() + 1, taskId);
		execUpdateSQL(fileLogger, fileLogger, taskId, 0, 0, taskType, sql, params, serviceNo);
	}
}
