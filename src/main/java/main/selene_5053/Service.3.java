package main.selene_5053;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service {
    
    /** The table name. */
    public static String tableName = null;  
    
    public static String tableNamePattern = null;   
    
    public static int tableFormat = 0;
    
    /** The file delimeter. */
    public static String file_delimiter = "";
    
    /** The feed layout. */
    public static String layout = null;
    
    /** The DDL query for the table. */
    public static String dl_ddl_sql = null;
    
    public static int data_refresh_type = 0;
    
    /** Source schema change status */
    public static int source_change_status = 0;
    
    static NullValueFound nve = new NullValueFound();

    /** The hadoop path. */
    private static String hadoopPath = "";
        
    /** The step no. */
    private static int step_no = 0;
    /** The fileloger. */
    private static Logger fileloger = LoggerFactory.getLogger("timeBased");
        
    /** The jdbc logger. */
    private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");

    /** The stack trace. */
    private static StringWriter stackTrace;
    
    private static Integer header = 0;
    
    private static String enclosed_by = "";
    
    private static JSONObject connParams = null;
    
    /**
	 * Method for getting the query connection specific service name from
	 * database.
	 *
	 * @param tblId
	 *            the tbl id
	 * @param taskId
	 *            the task id
	 * @param attemptNo
	 *            the attempt no
	 * @param step
	 *            the step
	 * @return the query name
	 * @throws Exception
	 *             the exception
	 */
    @SuppressWarnings("unused")
	private static String findQuerySName(int tblId, int taskId, int attemptNo, int step) throws Exception{	    
		String dbParams = null;
		String qName = "";
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
		    Object bdidb_tbl_id_param = tblId;
		    params.put(1,bdidb_tbl_id_param);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,9,attemptNo,step,"","SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?",params,5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_238");
			}
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qName = obj.getString("dbname");
			connParams = obj;
			
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}		
		return qName;		
	}
	
    @SuppressWarnings("unused")
	public static boolean isJSONValid(String test) {	        
		        try {
		            new JSONObject(test);	            
		        } catch (JSONException ex) {
		            // a valid JSON array is accepted as well
		            try {
		        
		                new JSONArray(test);
		            } catch (JSONException ex1) {
		                return false;
		            }
		        }
		        return true;
	
	}
    /**
	 * Method for preparing data file.
	 *
	 * @param fileName
	 *            the name of the file to keep
	 * @param taskId
	 *            the task id
	 * @param attemptNo
	 *            the attempt no
	 * @param step
	 *            the step
	 * @throws Exception
	 *             the exception
	 */
	protected static void prepareFile(String fileName, int taskId, int attemptNo, int step) throws Exception {
		jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,,0,0,0");
		try {	
			fileloger.info(hadoopPath);
			File dir = new File(hadoopPath);
			
			if(data_refresh_type == 1) {
			    // remove every file in the directory except the given one
			    for (File file : dir.listFiles()) {
		        	  if(!file.getName().equals(fileName)){
		        		  file.delete();
		        		    }
		          }			    
			}
			jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,,1,0,0");			
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,File Access error,0,63550,1");
			throw new Exception("Prepare data file: File Access error.");
		}
	}
    
    /**
     * Method for update task table.
     *
     * @param updateSql
     *            the update sql
     * @param service_id
     *            the service id
     * @param task_id
     *            the task id
     * @param attemptNo
     *            the attempt no
     * @param step_no
     *            the step no
     */
    protected static void updateTask(String updateSql, String service_id, int task_id, int attemptNo, int step_no) {
		jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,,0,0,0");
		
		try {			
			nve.myTest(updateSql);			
		} catch (NullValueFound n) { 
		    stackTrace = new StringWriter();
		    n.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(n.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,Sql for updating task table is not found,0,53551,1");
		}

		Statement stmt = null;
		boolean rs = false;

		try {
		    JsonToMapConveter.execUpdateSQL(jdbcLogger,fileloger,task_id,attemptNo,step_no,"",updateSql,null,5055);
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
		}		
		if (rs) {
			fileloger.error("Updated 0 record in task table.");
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,UMDH DB Access error,0,53551,1");
		}
	}
	
	/**
	 * Method for updating status of table.
	 *
	 * @param bdidbTableId
	 *            the bdidb table id
	 * @param task_id
	 *            the task id
	 * @param attemptNo
	 *            the attempt no
	 * @param step_no
	 *            the step no
	 * @throws Exception
	 *             the exception
	 */
	protected static void updateStatus(Integer bdidbTableId, int task_id, int attemptNo, int step_no) throws Exception {
		jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating table status,,0,0,0");		

		try {
			LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			JsonToMapConveter.execUpdateSQL(jdbcLogger,fileloger,task_id,attemptNo,step_no,"","UPDATE bdi_tbl_71 SET bdi_attrib_1720 = 7 WHERE bdi_attrib_1100=?",params,5055);		
		} catch (Exception n) { 
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating table status,"+n.getMessage()+",0,53551,1");
		    stackTrace = new StringWriter();
		    n.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(n.getMessage() + '\n' + stackTrace.toString());
			throw new Exception("Updating table status: UMDH DB Update error.");					
		}
	}
	
	/**
	 * Method for generation of data load query.
	 *
	 * @param filepath
	 *            the filepath
	 * @param fileName
	 *            the file name
	 * @param bdidbTableId
	 *            the bdidb table id
	 * @param task_id
	 *            the task id
	 * @param attempt_no
	 *            the attempt no
	 * @param dbName
	 *            the db name
	 * @param step
	 *            the step
	 * @return the string[]
	 * @throws Exception
	 *             the exception
	 */
	protected static String[] generateQueryMySQL(String filepath, String fileName, int bdidbTableId, int task_id, int attempt_no, String dbName, int step) throws Exception {
	    
		String[] sending_result = new String[3];
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,0,0,0");
		String queryString;
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			queryString = "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005 from bdi_tbl_1161 as bdt INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;";
            
            List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,0,step,"",queryString,params,5055);
            for ( Map<String, Object> res1 : getResult ){
	            tableName = res1.get("bdi_attrib_8003") != null ? (String) res1.get("bdi_attrib_8003") : null;
	            tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String) res1.get("bdi_attrib_8010"): null;
	            tableFormat = res1.get("bdi_attrib_8011") != null ? (int) res1.get("bdi_attrib_8011"): 0;
	            file_delimiter = res1.get("bdi_attrib_882") != null ? (String) res1.get("bdi_attrib_882") : null;
	            header = res1.get("bdi_attrib_883") != null ? ((Long)res1.get("bdi_attrib_883")).intValue() : 0;
	            layout = res1.get("bdi_attrib_881") != null ? (String) res1.get("bdi_attrib_881") : "null";
	            enclosed_by = res1.get("bdi_attrib_896") != null ? res1.get("bdi_attrib_896").toString() : "";
            }
            
            System.out.println(tableName);
            System.out.println(layout);
            
            if(!(tableNamePattern == null || tableNamePattern.isEmpty())) {
            	tableName = "";
            	System.out.println("inside here");
            	JSONArray jsonarray = new JSONArray(tableNamePattern);
            	for (int i = 0; i < jsonarray.length(); i++) 
            	{
            	JSONObject obj = jsonarray.getJSONObject(i);
            	String type = obj.getString("type");
            	String value = obj.getString("value");
            	
            	String delim = obj.get("delimiter") != "null" ? obj.get("delimiter").toString() : "";
            	System.out.println(type);
            	System.out.println(value);
            	System.out.println(delim);
            	if(type.equalsIgnoreCase("fixed text")) {
            		if(delim.equalsIgnoreCase("null")) {
            		tableName = tableName+value;
            	}
            	else {
            		tableName = tableName+value+delim;
            	}
            	}
            	else if(type.equalsIgnoreCase("date format")) {
            		if(value.equals("DD")) {
            			value = "dd";
            		}
            		DateFormat df = new SimpleDateFormat(value);
            		Date dateobj = new Date();
					System.out.println(df.format(dateobj));
					if(delim.equalsIgnoreCase("null")) {
		            		tableName = tableName + df.format(dateobj);
		            	}
					else {
						tableName = tableName + df.format(dateobj) + delim;
					}
            	}
            	}
            	System.out.println("tableName " + tableName);
            }

		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			throw new Exception(e.getMessage());
		}
		
		if(layout.equals("Fixed Length")){
			file_delimiter = "|";
			hadoopPath = filepath;
		}
		else if(file_delimiter != null && !file_delimiter.isEmpty()){
			switch(file_delimiter.toLowerCase()){
			case "comma": file_delimiter = ","; hadoopPath = filepath; break;
			case "tab": file_delimiter="\t"; hadoopPath = filepath; break;
			case "pipe": file_delimiter = "|"; hadoopPath = filepath; break;
			case "tilde": file_delimiter = "~"; hadoopPath = filepath; break;
			case "ctra": file_delimiter = "\001"; hadoopPath = filepath; break;
			case "ctrb": file_delimiter = "\002"; hadoopPath = filepath; break;
			case "ctrc": file_delimiter = "\003"; hadoopPath = filepath; break;
			};
		}
		else{
			file_delimiter = "|";
			hadoopPath = filepath;
		}
		System.out.println("1863 hadoop path = "+hadoopPath);
		List<String> colNames = new ArrayList<String>();
		List<String> colIds = new ArrayList<String>();
		List<String> colMapIds = new ArrayList<String>();
		String transLogicInsert = null;
		String firstColumnJoined = null;
		ArrayList<String> ColsTrim = new ArrayList<String>();
		ArrayList<StringBuilder> ColsTrim1 = new ArrayList<StringBuilder>();
		String colIDJoin = null;
		List<String> colTransIds = new ArrayList<String>();
		List<String> colTransIds1 = new ArrayList<String>();
		String transformLogicJoin;
		
		file_delimiter = ",";
		header = 1;
		List<String> colTransIds2 = new ArrayList<String>();
		
		String rawInputJoin = null;
		List<String> colRawInputJoin = new ArrayList<String>();
		String rawInputJoinEnd = null;
		String precision = null;
		String type = null;
		String sl_sqlquery_txt_insert = null;
		
		fileloger.info(firstColumnJoined);
		fileloger.info(String.join(",", ColsTrim));
		
		if(dl_ddl_sql == null){
			String dl_ddl_sql_updateQuery = null;
			if(loadDataQueryGenerator.xml == 1) {
				dl_ddl_sql_updateQuery = "|~|CREATE TABLE  `" + escapeIdentifier(tableName) + "` ( FeedDate varchar (20)   ,File_name varchar (100), Field_name text ,Field_value text  ,ID varchar (100))";
			}else {
				dl_ddl_sql_updateQuery = "|~|CREATE TABLE  `" + escapeIdentifier(tableName) + "` ( Task_id varchar (20) , Table_id varchar (20) ,File_name varchar (100), Field_name text ,Field_value text )";
			}
			if(layout.equals("Fixed Length")){				
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+(header == 1 ? "` IGNORE 1 LINES" : "`")+"(@row) SET "+String.join(",", ColsTrim);				
			}
			else {	
				if(loadDataQueryGenerator.xml == 0) {
				enclosed_by = "'";
				String enclosed_by_text = "ENCLOSED BY '\\"+enclosed_by;
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+"` COLUMNS TERMINATED BY '"+file_delimiter+"' "+enclosed_by_text+"' LINES TERMINATED BY '\\r\\n'"+(header == 1 ? " IGNORE 1 LINES" : "");
			}else {
				enclosed_by = "\"";
				String enclosed_by_text = "ENCLOSED BY '\\"+enclosed_by;
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+"` COLUMNS TERMINATED BY '"+file_delimiter+"' "+enclosed_by_text+"' LINES TERMINATED BY '\\n'"+(header == 1 ? " IGNORE 1 LINES" : "");
			}
			}
			
			try {																											
				sending_result[0] = dl_ddl_sql_updateQuery;
				sending_result[1] = sl_sqlquery_txt_insert;
				sending_result[2] = null;																									
			} catch (Exception e) {
			    stackTrace = new StringWriter();
			    e.printStackTrace(new PrintWriter(stackTrace));
		        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
				jdbcLogger.info(task_id+","+"0"+","+step_no+",Generate query,UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}
		}
		else{
			switch(source_change_status){
			/* Only status 0 produces a load query. */
			case 0: {
				String load = null;
				if(layout.equals("Fixed Length")){				
					load = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+(header == 1 ? "` IGNORE 1 LINES" : "`")+"(@row) SET "+String.join(",", ColsTrim);		
				}
				else {	
					if(loadDataQueryGenerator.xml == 0) {
					enclosed_by = "'";
					String enclosed_by_text = "ENCLOSED BY '\\"+enclosed_by;
					load = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+"` COLUMNS TERMINATED BY '"+file_delimiter+"' "+enclosed_by_text+"' LINES TERMINATED BY '\\r\\n'"+(header == 1 ? " IGNORE 1 LINES" : "");
				}else {
					enclosed_by = "\"";
					String enclosed_by_text = "ENCLOSED BY '\\"+enclosed_by;
					load = "|~|LOAD DATA LOCAL INFILE '"+escapeLiteral(hadoopPath+"/"+fileName)+"' INTO TABLE `"+escapeIdentifier(tableName)+"` COLUMNS TERMINATED BY '"+file_delimiter+"' "+enclosed_by_text+"' LINES TERMINATED BY '\\n'"+(header == 1 ? " IGNORE 1 LINES" : "");
				}
				}
				
				sending_result[0] = "";
				sending_result[1] = load;
				sending_result[2] = null;
			}break;
		}		
		}
		
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,1,0,0");
		return sending_result;
	}
	
	protected static String findQueryType(int tblId, int taskId, int attemptNo, int step, int database_id) throws Exception{
		jdbcLogger.info("9,"+attemptNo+","+step+",Find query type,,0,0,0");
		String dbParams = null;
		String qType = "";
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
		    params.put(1,database_id);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,9,attemptNo,step,"","SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",params,5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}
			System.out.println("2647 dbParams = "+dbParams);
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qType = obj.getString("db_type");
			connParams = obj;
			
			
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query type,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query type,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query type: UMDH DB Access error.");
		}
		return qType;
	}
	
	protected static String findQueryName(int tblId, int taskId, int attemptNo, int step, int database_id) throws Exception{
		jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,,0,0,0");
		String dbParams = null;
		String qName = "";
		String dbName = "";
		Integer dynamic = 0;
		String dynamicpattern = "";
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
		    Object id = database_id;
		    params.put(1,id);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,9,attemptNo,step,"","SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",params,5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
				dynamic = (Integer) (res1.get("bdi_attrib_295") != null ? res1.get("bdi_attrib_295") : 0);
				dynamicpattern = (String) (res1.get("bdi_attrib_296") != null ? res1.get("bdi_attrib_296") : null);
			}
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			if(dynamic != null && dynamic == 1) {
				qName = "";
            	System.out.println("inside dbname");
            	JSONArray jsonarray = new JSONArray(dynamicpattern);
            	for (int i = 0; i < jsonarray.length(); i++) 
            	{
            	JSONObject obj1 = jsonarray.getJSONObject(i);
            	String type = obj1.getString("type");
            	String value = obj1.getString("value");
            	String delim = obj1.get("delimiter") != "null" ? obj1.get("delimiter").toString() : "";
            	System.out.println(type);
            	System.out.println(value);
            	System.out.println(delim);
            	if(type.equalsIgnoreCase("fixed text")) {
            		if(delim.equalsIgnoreCase("null")) {
            			qName = qName + value;
            	}
            	else {
            		qName = qName + value + delim;
            	}
            	}
            	else if(type.equalsIgnoreCase("date format")) {
            		if(value.equals("DD")) {
            			value = "dd";
            		}
            		DateFormat df = new SimpleDateFormat(value);
            		Date dateobj = new Date();
					System.out.println(df.format(dateobj));
					if(delim.equalsIgnoreCase("null")) {
						qName = qName + df.format(dateobj);
		            	}
					else {
						qName = qName + df.format(dateobj) + delim;
					}
            	}
            	}
            	System.out.println("Databasename " + qName);
            }
			else {
			qName = obj.getString("dbname");
			}
			connParams = obj;
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}
		return qName;
	}
	
	private static String escapeIdentifier(String name) {
		return name == null ? null : name.replace("`", "``");
	}
	
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
}
