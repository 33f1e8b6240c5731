package main.selene_5053;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service {


	static NullValueFound nve = new NullValueFound();
	private static int step_no = 0;
	private static Logger fileloger;
	private static Logger jdbcLogger;
	static {
		fileloger = LoggerFactory.getLogger("timeBased");
		
		jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	}
	private static StringWriter stackTrace;
	
	/**
	 * Updates the attributes 1749, 1750 and 1751 of the record whose attribute 1100 matches
	 * @param dl_ddl_sql - Stored in attribute 1749
	 * @param dl_sqlquery_txt - Stored in attribute 1751
	 * @param di_alter_ddl_sql - Stored in attribute 1750
	 * @param bdidbTableId - Matched against attribute 1100
	 */
	public static void updateattributes(String dl_ddl_sql, String dl_sqlquery_txt, String di_alter_ddl_sql, int bdidbTableId)
	{
		try{
			LinkedHashMap<Integer, Object> insertDBParam = new LinkedHashMap<Integer, Object>();
			insertDBParam.put(1, dl_ddl_sql);
			insertDBParam.put(2, dl_sqlquery_txt);
			insertDBParam.put(3,di_alter_ddl_sql);
			insertDBParam.put(4, bdidbTableId);

			String updateparam = "UPDATE bdi_tbl_1071 SET bdi_attrib_1749 =?,bdi_attrib_1751=?, bdi_attrib_1750=?WHERE bdi_attrib_1100=?";
			JsonToMapConveter.execUpdateSQL(jdbcLogger , fileloger, 9, 0, 9, "", updateparam, insertDBParam, 5055);
			
			jdbcLogger.info("9,1," + step_no + ",Query Successfully UPDATED,,1,0,0");
			jdbcLogger.info("9,1," + ++step_no + ",Task and Status Update Success,,0,0,0");

		}
		catch(Exception e)
		{
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0,9,Could not update the attribute 1751 and 1749.");
		}
	}
	
	
	/**
	 * Checks if the source database is S3, AWS or SFTP
	 * @param database_id - The database id 
	 * @return - It returns true if the source is SFTP, AWS or S3
	 */
	public static boolean check_if_s3_sftp(String database_id)
	{

		jdbcLogger.info("9,0,0,Check whether the given database is S3 or not");

		String dbParams = null;
		try
		{
			LinkedHashMap<Integer, Object> insertDBParam = new LinkedHashMap<>();
			insertDBParam.put(1, database_id);


			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 9, 0, 0, "", 
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", 
					insertDBParam, 5055);

			for (Map<String, Object> res : getResult) {

				dbParams = (String) res.get("bdi_attrib_224");

			}



			JSONObject obj= new JSONObject(Decrypt.getDeciphered(dbParams));
			// Print the connection parameters without the password
			JSONObject printable = new JSONObject(obj.toString());
			printable.remove("pwd");
			System.out.println(printable);
			
			//If the source database is either sftp or s3, return true
			if (obj.get("db_type").equals("SFTP") || obj.get("db_type").equals("AWS") || obj.get("db_type").equals("S3"))
			{
				return true;
			}

		}   
		
		catch(Exception e)
		{
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0,0,Could not find if the database is S3");

		}
		return false;
	}
	
	
	
	/**
	 * Creates the database on a MySQL or Hive connection if it does not exist yet.
	 * 
	 * @throws Exception - When the database could not be created
	 */
	public static void  createDatabase(Logger filelogger, Logger jdbcLogger, String dbType, String dbName, int database) throws Exception {

		Statement stmt = null;
		Connection conn = null;
		String query_to_create_db = "";

		System.out.println("Creating a database if it does not exists.");
		jdbcLogger.info("9,0,Creating a database if it does not exists.");
		filelogger.info("9,0,Creating a database if it does not exists.");

		if(!dbType.equalsIgnoreCase("MYSQL") && !dbType.equalsIgnoreCase("HIVE")) {
			System.out.println("Could not create a new database because the platform is AWS or S3");
			jdbcLogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
			filelogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
			return;

		}
		try
		{
			LinkedHashMap<Integer, Object> insertDBParam = new LinkedHashMap<>();
			insertDBParam.put(1, database);


			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, 9, 0, 0, "Getting Connection information", 
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", 
					insertDBParam, 5055);
			String DB_URL = null;
			String DB_USER = null;
			String DB_PW = null;
			String params = null;

			for (Map<String, Object> res : getResult) {

				params = (String) res.get("bdi_attrib_224");

			}

			JSONObject obj= new JSONObject(Decrypt.getDeciphered(params));

			DB_PW = obj.getString("pwd");
			DB_USER = obj.getString("login");
			if (obj.getString("db_type").equalsIgnoreCase("HIVE"))
			{
				DB_URL = "jdbc:hive2://"+obj.getString("host")+":"+obj.getString("port");
				// Backticks inside the name are doubled so the name stays a single identifier
				query_to_create_db = "CREATE DATABASE IF NOT EXISTS `" + (dbName == null ? null : dbName.replace("`", "``")) + "`";
				Class.forName("org.apache.hive.jdbc.HiveDriver");
				
			}
			else if (obj.getString("db_type").equalsIgnoreCase("MYSQL"))
			{
				DB_URL = "jdbc:mysql://"+obj.getString("host")+":"+obj.getString("port");
				// Backticks inside the name are doubled so the name stays a single identifier
				query_to_create_db = "CREATE DATABASE IF NOT EXISTS `" + (dbName == null ? null : dbName.replace("`", "``")) + "`";
				Class.forName("com.mysql.jdbc.Driver");

			}
			else 
			{
				return;
			}
			if (DB_PW == null || DB_PW.trim().isEmpty())
			{
				System.out.println("Conecting without username and password");
				conn = DriverManager.getConnection(DB_URL);
			}
			else
			{
				conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);
			}
			nve.myConnTest(conn);
			
			stmt = conn.createStatement();
			stmt.executeUpdate(query_to_create_db);
			
			System.out.println("Connection Successful for the database with database id: "+database);
			jdbcLogger.info("9,0,Connection Successful for the database with database id: "+database);
			filelogger.info("9,0,Connection Successful for the database with database id: "+database);
		}
		catch(Exception e) {
			System.out.println("Creating a new database failed with error " + e);
			jdbcLogger.info("9,0,Creating a new database failed.");
			filelogger.info("9,0,Creating a new database failed");
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception("Unable to create a new database ");

		}
		finally
		{
			if (conn != null)
			{
				try {
					conn.close();
				} catch (Exception closeError) {
					fileloger.error("Could not close the connection: " + closeError.getMessage());
				}
			}
		}
	}
	
}
