package main.selene_5053;

import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")

public class OracleQueryCreator {

	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");

	public static String tableName = null;
	public static String tableNamePattern = null;
	public static int tableFormat = 0;

	public static final String columnName = null;
	public static final String newColumnName = null;

	public static final String newColumnAddedString = null;
	public static final String newColumnNameRem = null;
	public static String file_delimiter = "";
	private static Integer header = 0;
	private static String enclosed_by = "";

	public static String layout = null;
	private static StringWriter stackTrace;

	private static String hadoopPath = "";

	private static final int task_id = 9;
	private static int step_no = 0;
	private static final int attemptNo = 0;

	private static String AlterInsert = null;
	private static String AlterTable = null;

	private static int new_col_flg = 0;
	private static int del_col_flg = 0;
	private static int ch_col_flg = 0;
	private static int sh_col_flg = 0;

	private static JSONObject connParams = null;
	private static Connection connUMDH = null;
	public static String dl_ddl_sql = null;
	public static int data_refresh_type = 0;
	public static int history_build_flg = 0;
	public static int source_change_status = 0;
	public static Integer xml = null;

	@SuppressWarnings("static-access")
	static NullValueFound nve = new NullValueFound();

	protected static String[] generateQueryOracle(String fileName, int bdidbTableId, int task_id, int attemptNo,
			String dbName, int step, String database_id) throws Exception {
		System.out.println("Inside Oracle");
		dl_ddl_sql = Service.dl_ddl_sql; data_refresh_type = Service.data_refresh_type; source_change_status = Service.source_change_status;
		findFilePath(task_id, attemptNo, 3);
		String[] sending_result = new String[3];
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,,0,0,0");
		String dbParams = null;
		String dbString = null;
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, database_id);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, 0, "",
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",
					params, 5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			dbString = obj.getString("login") + "/" + obj.getString("pwd") + "@//" + obj.getString("host") + ":"
					+ obj.getString("port") + "/" + obj.getString("sid");
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + 0 + ",Could not find if the database is S3");
		}

		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005 from bdi_tbl_1161 as bdt INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;",
					params, 5055);
			for (Map<String, Object> res1 : getResult) {
				tableName = res1.get("bdi_attrib_8003") != null ? (String) res1.get("bdi_attrib_8003") : null;
				tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String) res1.get("bdi_attrib_8010") : null;
				tableFormat = res1.get("bdi_attrib_8011") != null ? (int) res1.get("bdi_attrib_8011") : 0;
				file_delimiter = res1.get("bdi_attrib_882") != null ? (String) res1.get("bdi_attrib_882") : null;
				header = res1.get("bdi_attrib_883") != null ? ((Long) res1.get("bdi_attrib_883")).intValue() : 0;
				layout = res1.get("bdi_attrib_881") != null ? (String) res1.get("bdi_attrib_881") : "null";
				enclosed_by = res1.get("bdi_attrib_896") != null ? res1.get("bdi_attrib_896").toString() : "";
				xml = res1.get("bdi_attrib_880") != null ? Integer.parseInt(res1.get("bdi_attrib_880").toString()) : 0;
			}
			System.out.println(tableName);
			if (tableNamePattern != null && !tableNamePattern.isEmpty()) {
				tableName = "";
				System.out.println("inside here");
				JSONArray jsonarray = new JSONArray(tableNamePattern);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim = obj.get("delimiter") != "null" ? obj.get("delimiter").toString() : "";
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					if (type.equalsIgnoreCase("fixed text")) {
						if (delim.equalsIgnoreCase("null"))
							tableName += value;
						else
							tableName += value + delim;
					}

					else if (type.equalsIgnoreCase("date format")) {
						if (value.equals("DD")) {
							value = "dd";
						}
						DateFormat df = new SimpleDateFormat(value);
						Date dateobj = new Date();
						System.out.println(df.format(dateobj));
						if (delim.equalsIgnoreCase("null"))
							tableName += df.format(dateobj);
						else
							tableName += df.format(dateobj) + delim;
					}
				}
				System.out.println("tableName " + tableName);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}
		if (layout.equals("Fixed Length")) {
			file_delimiter = "|";
			hadoopPath = hadoopPath + "S3/recv/";
		} else {
			if (file_delimiter != null && !file_delimiter.isEmpty()) {
				switch (file_delimiter.toLowerCase()) {
				case "comma":
					file_delimiter = ",";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "tab":
					file_delimiter = "\t";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "pipe":
					file_delimiter = "|";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "tilde":
					file_delimiter = "~";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "ctra":
					file_delimiter = "\u0001";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "ctrb":
					file_delimiter = "\u0002";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "ctrc":
					file_delimiter = "\u0003";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				}
			} else {
				file_delimiter = "|";
				hadoopPath = hadoopPath + "dl/stage/recv/";

			}
		}

		System.out.println("1863 hadoop path = " + hadoopPath);
		ArrayList<String> column_names = new ArrayList<String>();
		ArrayList<String> datatypes = new ArrayList<String>();
		ArrayList<String> nullableYN = new ArrayList<String>();

		String transLogicInsert = null;
		ArrayList<String> typeadd = new ArrayList<String>();
		String firstColumnJoined = null;
		ArrayList<String> ColsTrim = new ArrayList<String>();
		ArrayList<String> append = new ArrayList<String>();
		String typeappend = "";
		ArrayList<String> colId = new ArrayList<String>();
		String colIDJoin = null;
		ArrayList<String> transformLogic = new ArrayList<String>();
		String transformLogicJoin = null;
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",
					params, 5055);
			for (Map<String, Object> res1 : result) {
				transformLogic.add((String) res1.get("bdi_attrib_911"));
			}
			if (colId.size() == 1) {
				transformLogicJoin = transformLogic.get(0);
				colIDJoin = colId.get(0);
			} else {
				colIDJoin = String.join(",", colId);
				transformLogicJoin = String.join(",", transformLogic);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		ArrayList<String> rawInput = new ArrayList<String>();
		String rawInputJoin = null;
		ArrayList<String> rawInputEnd = new ArrayList<String>();
		String rawInputJoinEnd = null;
		String precision = null;

		String type = null;
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?",
					params, 5055);
			for (Map<String, Object> res1 : getResult) {
				rawInput.add(res1.get("bdi_attrib_911") + " String");
			}
			if (rawInput.size() == 1) {
				rawInputJoin = rawInput.get(0);
			} else {
				rawInputJoin = String.join(",", rawInput);
			}
			params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?",
					params, 5055);
			for (Map<String, Object> res1 : getResult) {
				rawInputEnd.add(res1.get("bdi_attrib_911") + " String");
			}
			if (rawInputEnd.size() == 1) {
				rawInputJoinEnd = rawInputEnd.get(0);
			} else {
				rawInputJoinEnd = String.join(",", rawInputEnd);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		LinkedList<String> primaryKeys = new LinkedList<String>();
		long batchNo = 0;

		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775 from bdi_tbl_1145 as bdc INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 INNER join bdi_tbl_1071   as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 WHERE bdit.bdi_attrib_1100=?",
					params, 5055);
			String nullable = null;
			for (Map<String, Object> rs : getResult) {
				batchNo = (int) (long) rs.get("bdi_attrib_1775") + 1;
				precision = null;
				type = (String) rs.get("bdi_attrib_912");

				int colLength = 0;
				if (rs.get("bdi_attrib_921") == null) {
					colLength = 0;
				} else {
					colLength = (int) rs.get("bdi_attrib_921");
				}
				// add the positions to the trim pattern to extract the rows providing the
				// starting and end pointer
				ColsTrim.add(rs.get("bdi_attrib_911") + " = TRIM(SUBSTR(@row," + rs.get("bdi_attrib_920") + ","
						+ (colLength + (int) rs.get("bdi_attrib_920")) + "))");

				// map the source column type to an Oracle column type
				if (type.toLowerCase().equals("integer")) {
					type = "number";
				} else if (type.toLowerCase().equals("text")) {
					type = "varchar2(1000)";
				} else if (type.toLowerCase().equals("string") && !layout.equals("Fixed Length")) {
					type = "varchar";
					precision = "200";
					int pre = colLength;
					if (pre != 0) {
						precision = Integer.toString(pre);
					}
				} else if (type.toLowerCase().equals("string") && layout.equals("Fixed Length")) {
					type = "varchar(200)";
				} else if (type.toLowerCase().equals("mediumint") || type.equalsIgnoreCase("bigint")
						|| type.equalsIgnoreCase("smallint") || type.equalsIgnoreCase("tinyint")) {
					type = "number";
				} else if (type.toLowerCase().equals("number")) {
					type = "number";
				} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar")
						|| type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2")
						|| type.toLowerCase().equals("varchar2") || type.toLowerCase().equals("char")) {
					type = "Varchar";
					int pre = colLength;
					fileloger.info("pre value" + pre);
					if (pre != 0) {
						precision = Integer.toString(pre);
					} else {
						precision = "200";
					}
				} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
					type = "BINARY_DOUBLE";
				} else if (type.toLowerCase().equals("float")) {
					type = "BINARY_FLOAT";
				} else if (type.toLowerCase().equals("datetime"))
				{
					type = "timestamp";
				}
				nullable = ((int) rs.get("bdi_attrib_916")) == 1 ? "" : "NOT NULL";
				if (((int) rs.get("bdi_attrib_918")) == 1) {
					primaryKeys.add((String) rs.get("bdi_attrib_911"));
				}

				if (precision != null) {
					append.add(rs.get("bdi_attrib_911") + " " + type + "(" + precision + ") " + nullable);
				} else {
					append.add(rs.get("bdi_attrib_911") + " " + type + " " + nullable);
				}
				typeadd.add((String) rs.get("bdi_attrib_911"));
			}

			typeappend = typeappend + String.join(",", typeadd);

			if (append.size() == 1) {
				firstColumnJoined = append.get(0);
			} else {
				firstColumnJoined = String.join(",", append);
			}

			System.out.println(typeappend);
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		String drop = "";
		String sl_sqlquery_txt_insert = null;
		String updateBatchNo = "|@||~|alter table " + tableName + " add (edm_batch_no int)|@||~|update " + tableName
				+ " set edm_batch_no=" + batchNo + " where edm_batch_no is null|@||#|select count(*)  from " + tableName
				+ " where edm_batch_no=" + batchNo + "|@||*|select count(*)  from " + tableName + "";

		fileloger.info(firstColumnJoined);
		fileloger.info(String.join(",", ColsTrim));
		if (dl_ddl_sql == null || (data_refresh_type == 1 && history_build_flg == 0)) {
			System.out.println("Inside if");
			drop = "|~|BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || '" + tableName
					+ "', EXCEPTION WHEN OTHERS THEN IF SQLCODE != -942 THEN RAISE, END IF, END,|@|";
			String dl_ddl_sql_updateQuery = "|~|CREATE TABLE  " + (tableName) + " (" + (firstColumnJoined)
					+ (primaryKeys.size() == 0 ? "" : (" , PRIMARY KEY (" + (String.join(",", primaryKeys)) + ")")) + ")";
			if (layout.equals("Fixed Length")) {
				sl_sqlquery_txt_insert = "LOAD DATA  INFILE '" + hadoopPath + bdidbTableId + "/" + fileName
						+ "' INTO TABLE " + tableName + " (" + typeappend + ")";
			} else {
				if (enclosed_by != null && !enclosed_by.isEmpty()) {
					String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
					sl_sqlquery_txt_insert = "LOAD DATA INFILE " + '"' + hadoopPath + bdidbTableId + "/" + fileName
							+ '"' + " INTO TABLE " + tableName + " FIELDS TERMINATED BY " + '"' + file_delimiter + "\" "
							+ enclosed_by_text + "' (" + typeappend + ")";
				} else {
					sl_sqlquery_txt_insert = "LOAD DATA INFILE " + '"' + hadoopPath + bdidbTableId + "/" + fileName
							+ '"' + " INTO TABLE " + tableName + " FIELDS TERMINATED BY " + '"' + file_delimiter
							+ "\" (" + typeappend + ")";
				}
			}
			CreateControlFile(sl_sqlquery_txt_insert, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);
			String sqlldr = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath
					+ bdidbTableId + "/" + fileName + ".ctl log=" + System.getProperty("user.dir") + "/log/DI_"
					+ bdidbTableId + "_" + task_id + ".log";
			System.out.println(dbString != null ? sqlldr.replace(dbString, "****") : sqlldr);
			try {
				sending_result[0] = drop + dl_ddl_sql_updateQuery;
				sending_result[1] = sqlldr + updateBatchNo;
				sending_result[2] = null;
			} catch (Exception e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,"
						+ "UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}
		} else if (data_refresh_type == 2 || (data_refresh_type == 1 && history_build_flg == 1)) {
			System.out.println("Inside else if");
			String colNameString = null;
			PreparedStatement pstmt4 = null;

			switch (source_change_status) {
			case 0:
				String load = null;
				if (layout.equals("Fixed Length")) {
					load = "LOAD DATA INFILE '" + hadoopPath + bdidbTableId + "/" + fileName + "' INTO TABLE "
							+ tableName + " APPEND (" + typeappend + ")";
				} else {
					if (enclosed_by != null && !enclosed_by.isEmpty()) {
						String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;

						load = "LOAD DATA INFILE " + '"' + hadoopPath + bdidbTableId + "/" + fileName + '"'
								+ " INTO TABLE " + tableName + " APPEND FIELDS TERMINATED BY " + '"' + file_delimiter
								+ "\" " + enclosed_by_text + "' (" + typeappend + ")";
					} else {
						System.out.println("Appending syntax here");
						load = "LOAD DATA INFILE " + '"' + hadoopPath + bdidbTableId + "/" + fileName + '"'
								+ " INTO TABLE " + tableName + " APPEND FIELDS TERMINATED BY " + '"' + file_delimiter
								+ "\" (" + typeappend + ")";
					}

				}
				CreateControlFile(load, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);
				String sqlldr = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath
						+ bdidbTableId + "/" + fileName + ".ctl log=" + System.getProperty("user.dir") + "/log/DI_"
						+ bdidbTableId + "_" + task_id + ".log";
				System.out.println(dbString != null ? sqlldr.replace(dbString, "****") : sqlldr);

				sending_result[0] = "";
				sending_result[1] = sqlldr + updateBatchNo;
				sending_result[2] = null;
				break;

			default:
				break;
			}

		}
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,,1,0,0");

		return sending_result;
	}

	protected static void CreateControlFile(String sql, String file, int taskId) throws Exception {

		System.out.println("inside control file writer " + file);
		System.out.println("sql " + sql);
		try (FileWriter writer = new FileWriter(file, false)) {
			writer.write(sql);
		}

		catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			jdbcLogger.error(Integer.toString(taskId) + "," + Integer.toString(0) + "," + step_no
					+ ", Cannot copy the file has exception " + e.getMessage() + "," + 0 + "," + 53520 + "," + 1);
			fileloger.error(e.getMessage());
			throw new Exception("Generate query: cannot write the control file " + file + ".");
		}
	}

	protected static void findFilePath(int task_id, int attemptNo, int step) throws Exception {

		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,0,0,0");
		try {
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2",
					null, 5055);
			for (Map<String, Object> res1 : result) {
				hadoopPath = (String) res1.get("bdi_attrib_215");

			}
			System.out.println("hadoopPath = " + hadoopPath);
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,1,0,0");
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("File data file path: UMDH DB Access error.");
		}
	}
}
