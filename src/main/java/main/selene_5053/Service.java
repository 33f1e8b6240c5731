package main.selene_5053;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service {
	public static String tableName = null;
	public static String tableNamePattern = null;
	public static int tableFormat = 0;

	public static final String columnName = null;
	public static final String newColumnName = null;
	public static final String newColumnAddedString = null;
	public static final String newColumnNameRem = null;

	public static String file_delimiter = "";
	public static String layout = null;
	public static final String columnDataType = null;

	public static int curr_status = 0;
	public static String dl_ddl_sql = null;
	public static int data_refresh_type = 0;
	public static int history_build_flg = 0;
	public static int source_change_status = 0;

	public static Integer xml = null;


	static NullValueFound nve = new NullValueFound();

	private static String hadoopPath = "";
	private static final int task_id = 9;
	private static int step_no =0;

	//create Logger instances
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static final int attemptNo = 0;

	private static String AlterInsert = null;
	private static String AlterTable = null;
	private static StringWriter stackTrace;

	private static int new_col_flg = 0; //start 0
	private static int del_col_flg = 0;	//start 0
	private static int ch_col_flg = 0;	//start 0
	private static int sh_col_flg = 0;	//start 0

	private static Integer header =0;
	private static String enclosed_by = "";

	private static JSONObject connParams=null;
	private static Connection connUMDH=null;

protected static void findFilePath(int task_id, int attemptNo, int step) throws Exception {

	String querySql = "";
	jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,0,0,0");
	try {

	querySql = "select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2";

		List<Map<String, Object>> result =JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,attemptNo,step,"",querySql,null,5055);
		for (Map<String, Object> res1 : result) {
			hadoopPath = (String) res1.get("bdi_attrib_215");
		}
		System.out.println("hadoopPath = " +hadoopPath);

	jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,1,0,0");
	} catch (Exception e) {
	e.printStackTrace();
	stackTrace = new StringWriter();
	e.printStackTrace(new PrintWriter(stackTrace));
	fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
	jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,UMDH DB Access error,0,53550,1");
	throw new Exception("File data file path: UMDH DB Access error.");
	}
	}


protected static void retrieveTblStatusAndRefreshType(int bdidbTableId, int task_id, int attemptNo, int step, String databasesid) throws Exception{
	System.out.println("inside retrieveTblStatusAndRefreshType");
	try {
	jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Retrieving current status and Refresh Type Info,,0,0,0");
	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	params.put(1, bdidbTableId);
	
	
	List<Map<String, Object>> getResult =JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,attemptNo,step,"","SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764 FROM bdi_tbl_1071 WHERE bdi_attrib_1100=?",params,5055);
	for (Map<String, Object> res1 : getResult) {
		curr_status = res1.get("bdi_attrib_1720") != null ? (int) res1.get("bdi_attrib_1720"):0;
		String dl_ddl_sql_json = res1.get("bdi_attrib_1749") != null ? res1.get("bdi_attrib_1749").toString():null;
		
		if(dl_ddl_sql_json != null ) {
			System.out.println("ddlsqlllll"+dl_ddl_sql);
			JSONObject jsonObject = new JSONObject((String)res1.get("bdi_attrib_1749"));
			if(jsonObject.has(databasesid))
				dl_ddl_sql = jsonObject.getString(databasesid);
			else
				dl_ddl_sql = null;
		}
		else if(dl_ddl_sql_json == "") {
				dl_ddl_sql = "";
		}
		else
		{
				dl_ddl_sql = null;
		}
		data_refresh_type = (res1.get("bdi_attrib_1729") != null) ? (int) res1.get("bdi_attrib_1729"):0;
		source_change_status = (res1.get("bdi_attrib_1752") != null) ? (int) res1.get("bdi_attrib_1752"):0;
		new_col_flg = (res1.get("bdi_attrib_1761") != null) ? (int) res1.get("bdi_attrib_1761"):0;
		del_col_flg = (res1.get("bdi_attrib_1762") != null) ? (int) res1.get("bdi_attrib_1762"):0;
		ch_col_flg = (res1.get("bdi_attrib_1763") != null) ? (int) res1.get("bdi_attrib_1763"):0;
		sh_col_flg = (res1.get("bdi_attrib_1764") != null) ? (int) res1.get("bdi_attrib_1764"):0;
	}

	jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Retrieving current status and Refresh Type Info,,1,0,0");
	} catch (Exception e) {
	e.printStackTrace();
	stackTrace = new StringWriter();
	e.printStackTrace(new PrintWriter(stackTrace));
	fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
	jdbcLogger.info(task_id  + "," + attemptNo  + "," + step_no +",Retrieving current status and Refresh Type Info,UMDH DB Access error,0,53550,1");
	throw new Exception("Retrieving current status and Refresh Type Info: UMDH DB Access error.");
	}
	}
}
