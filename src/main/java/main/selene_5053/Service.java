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
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONArray;
import com.edm.internal.Decrypt;
import java.io.File;
import java.sql.Statement;
import org.json.JSONException;
import java.sql.SQLException;
import java.util.LinkedList;
import org.apache.hadoop.hbase.client.Admin;
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.s3.transfer.Upload;
import com.fasterxml.jackson.core.JsonProcessingException;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collection;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.ConnectionFactory;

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
		
		if(dl_ddl_sql_json != null && !dl_ddl_sql_json.isEmpty()) {
			System.out.println("ddlsqlllll"+dl_ddl_sql);
			JSONObject jsonObject = new JSONObject((String)res1.get("bdi_attrib_1749"));
			if(jsonObject.has(databasesid))
				dl_ddl_sql = jsonObject.getString(databasesid);
			else
				dl_ddl_sql = null;
		}
		else if("".equals(dl_ddl_sql_json)) {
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
    

    protected static String[] generateQueryHive(String filePath, String fileName, int bdidbTableId,
             int task_id, int attempt_no, String dbName, int operatorType, int step, String dbType) throws Exception {

        String[] sending_result = new String[3];
        System.out.println("148 filePath "+filePath);

        System.out.println("149 filePath "+filePath);

        System.out.println("File name "+fileName);

        List<Map<String, Object>> getResult;
        
       jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,0,0,0");
        
        try{
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            params.put(1, bdidbTableId);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005 from bdi_tbl_1161 as bdt " +
            "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;",params,5055);

            for(Map<String, Object> res1 : getResult){
                tableName = res1.get("bdi_attrib_8003")!=null?(String)res1.get("bdi_attrib_8003"): null;
                tableNamePattern = res1.get("bdi_attrib_8010")!=null?(String)res1.get("bdi_attrib_8010"): null;
                tableFormat = res1.get("bdi_attrib_8011")!=null?(Integer) res1.get("bdi_attrib_8011"):0;
                file_delimiter = res1.get("bdi_attrib_882")!=null?(String)res1.get("bdi_attrib_882"): null;
                header = res1.get("bdi_attrib_883")!=null?((Long) res1.get("bdi_attrib_883")).intValue():0;
                layout = res1.get("bdi_attrib_881")!=null?(String)res1.get("bdi_attrib_881"): "null";
                enclosed_by = res1.get("bdi_attrib_896")!=null?res1.get("bdi_attrib_896").toString():"";
                xml = res1.get("bdi_attrib_880")!=null?Integer.parseInt(res1.get("bdi_attrib_880").toString()):0;
                
            }
            System.out.println(tableName);
            System.out.println(tableNamePattern);
            // The table name may be built from a JSON list of fixed text and date format parts
            if(tableNamePattern != null && !tableNamePattern.isEmpty())
            {
                tableName="";
                System.out.println("inside here");
                JSONArray jsonarray = new JSONArray(tableNamePattern);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    String type = obj.getString("type");
                    String value = obj.getString("value");
                    String delim = obj.get("delimiter")!="null"?obj.get("delimiter").toString():"";
                    System.out.println(type);
                    System.out.println(value);
                    System.out.println(delim);
                    if(type.equalsIgnoreCase("fixed text")){
                        if(delim.equalsIgnoreCase("null")){
                            tableName = tableName + value;
                        }
                        else tableName = tableName + value + delim;
                    }
                    else if(type.equalsIgnoreCase("date format")){
                        if(value.equals("DD")) value = "dd";
                        DateFormat df = new SimpleDateFormat(value); 
                        Date dateobj = new Date(); 
                        System.out.println(df.format(dateobj)); 
                        if(delim.equalsIgnoreCase("null")){
                            tableName = tableName + df.format(dateobj);
                        }
                        else tableName = tableName + df.format(dateobj) + delim;
                    }

                }
                System.out.println("tableName "+tableName);
            }
        }catch (Exception e) {
            e.printStackTrace();
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
            throw new Exception(e.getMessage());
        }
        
        System.out.println("file delimiter = "+file_delimiter);
        String hadoopPathOut = hadoopPath;
        if(layout.equals("Fixed Length")){
            file_delimiter = "|";
            hadoopPath += "S3/recv/";
        }
        else if(layout.equals("XML") && xml == 7){
            file_delimiter = "|";
            hadoopPath += "S3/recv/";
        }
        else if(file_delimiter!=null && !file_delimiter.isEmpty()){
            switch (file_delimiter.toLowerCase()) {
            case "comma":
                file_delimiter = ",";
                hadoopPath += "S3/recv/";
                break;
            case "tab":
                file_delimiter = "\t";
                hadoopPath += "S3/recv/";
                break;
            case "pipe":
                file_delimiter = "|";
                hadoopPath += "S3/recv/";
                break;
            case "tilde":
                file_delimiter = "~";
                hadoopPath += "S3/recv/";
                break;
            case "ctra":
                file_delimiter = "\u0001";
                hadoopPath += "S3/recv/";
                break;
            case "ctrb":
                file_delimiter = "\u0002";
                hadoopPath += "S3/recv/";
                break;
            case "ctrc":
                file_delimiter = "\u0003";
                hadoopPath += "S3/recv/";
                break;
        }
        }
        else {
            file_delimiter = "|";
            hadoopPath += "dl/stage/recv/";
        }
        System.out.println("238 hadoopPath = "+hadoopPath+"    file delimiter = "+file_delimiter);
        
 
        ArrayList<String> newColumn = new ArrayList<>();
        ArrayList<String> transLogicInsertList = new ArrayList<>();
        ArrayList<String> colDelete = new ArrayList<>();
        String transLogicInsert = null;
        String firstColumnJoined = null;
        ArrayList<String> append =  new ArrayList<>();
        ArrayList<String> colId =  new ArrayList<>();
        String colIDJoin=null;
        ArrayList<String> transformLogic =  new ArrayList<>();
        String transformLogicJoin=null;
        String sl_sqlquery_txt_insert = null;
        
        try{
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            params.put(1, bdidbTableId);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
            "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
            for(Map<String, Object> res1 : getResult){
                colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
                if((((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("date"))) {
                    if(res1.get("bdi_attrib_913")!= null) {
                        if(layout.equals("Fixed Length")) 
                        transformLogic.add("substring(singCol,"+(((Integer)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"')))");
                        else transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"')))");
                    }
                    else 
                    {
                        if(layout.equals("Fixed Length")) 
                        transformLogic.add("substring(singCol,"+(((Integer)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd')))");
                        else transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd')))");
                    }
                }
                else if((((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("datetime")) || (((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("timestamp"))) {
                    if(res1.get("bdi_attrib_913")!= null) {
                        if(layout.equals("Fixed Length")) 
                        transformLogic.add("substring(singCol,"+(((Integer)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"'))");
                        else transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"'))");
                    }
                    else
                    { 
                        if(layout.equals("Fixed Length")) 
                        transformLogic.add("substring(singCol,"+(((Integer)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd HH:mm:ss'))");
                        else transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd HH:mm:ss'))");
                    }
                }
                 else {
                    if(layout.equals("Fixed Length"))
                    transformLogic.add("substring(singCol,"+(((Integer)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") "+res1.get("bdi_attrib_911"));
                    else transformLogic.add((String)res1.get("bdi_attrib_911"));
                }
                
            }
            System.out.println(transformLogic);
            if(colId.size()==1)
            {
                transformLogicJoin = transformLogic.get(0);
                colIDJoin = colId.get(0);
            } else
            {
                colIDJoin = String.join(",", colId);
                transformLogicJoin = String.join(",", transformLogic);
                
                fileloger.info("add str to date:" + transformLogicJoin);
            }   
        }
        catch (Exception e) {
            e.printStackTrace();
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
            jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
            throw new Exception( "Generate query (Table Info Received): UMDH DB Access error.");
        }
        fileloger.info("here...:");
        ArrayList<String> rawInput =  new ArrayList<>();
        String rawInputJoin=null;
        ArrayList<String> rawInputEnd =  new ArrayList<>();
        String rawInputJoinEnd=null;
        String precision = null;
        try{
            fileloger.info("here. in try..:");
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            params.put(1, bdidbTableId);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 " +
            "INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?",params,5055);
            for(Map<String, Object> res1 : getResult){
                rawInput.add(res1.get("bdi_attrib_911")+" String");

            }
            if(rawInput.size()==1)
            {
                rawInputJoin = rawInput.get(0);
            } else
            {
                rawInputJoin = String.join(",", rawInput);
            } 
            System.out.println("rawinput = "+rawInput);
            System.out.println("rawinput join = "+rawInputJoin);
        
            params = new LinkedHashMap<>();
            params.put(1, bdidbTableId);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 " +
            "INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?",params,5055);
            for(Map<String, Object> res1 : getResult){
                rawInputEnd.add(res1.get("bdi_attrib_911")+" String");

            }
            if(rawInputEnd.size()==1)
            {
                rawInputJoinEnd = rawInputEnd.get(0);
            } else
            {
                rawInputJoinEnd = String.join(",", rawInputEnd);
            }
            System.out.println("Raw input join end = "+rawInputJoinEnd);
        }
        catch (Exception e) {
            e.printStackTrace();
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
            jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
            throw new Exception( "Generate query (Table Info Received): UMDH DB Access error.");
        }
        
        StringBuilder regx = new StringBuilder();
        long batchNo = 0;
        String type;
        try{
            fileloger.info("here. in try2..:");
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            params.put(1, bdidbTableId);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775 from bdi_tbl_1145 as bdc INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 " +
            "INNER join bdi_tbl_1071   as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 WHERE bdit.bdi_attrib_1100=?",params,5055);
            type = null;
            for(Map<String, Object> res1 : getResult){
                fileloger.info("here. inside for..:");
                rawInputEnd.add(res1.get("bdi_attrib_911")+" String");
                precision = null;
                type = (String)res1.get("bdi_attrib_912");
                System.out.println("type "+type);
                if(regx.length()==0)
                    regx.append(".{"+(res1.get("bdi_attrib_920")!=null?res1.get("bdi_attrib_920"):"0")+"}");
                regx.append("(.{"+res1.get("bdi_attrib_921")+"})");
                if(type.toLowerCase().equals("int") || type.toLowerCase().equals("numeric") || type.toLowerCase().equals("tinyint") || type.toLowerCase().equalsIgnoreCase("integer"))
                {
                    type = "int";
                    fileloger.info("here. new type..:"+type);}
                else if(type.toLowerCase().equals("text") || type.toLowerCase().equalsIgnoreCase("TINYTEXT") || type.toLowerCase().equalsIgnoreCase("LONGTEXT") || type.toLowerCase().equalsIgnoreCase("MEDIUMTEXT")) {type = "String";
                fileloger.info("here. new type for text..:"+type);}
                else if(type.toLowerCase().equals("mediumint") || type.toLowerCase().equals("year")) type = "BigInt";
                else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("nvarchar") || type.toLowerCase().equals("varchar2")) type = "String";
                else if(type.toLowerCase().equals("datetime")) type = "timestamp";
                else if(type.toLowerCase().equals("number")) type = "decimal";
                else if(type.toLowerCase().matches("[a-z]*blob[a-z]*")) type="String";
                else if(type.toLowerCase().matches("[a-z]*clob[a-z]*")) type="String";
                else if(type.toLowerCase().equals("bit")) type="tinyint";
                else if(type.toLowerCase().equals("time")) type = "String";
                int pre =  res1.get("bdi_attrib_921")!=null?(Integer)res1.get("bdi_attrib_921"):0;
                if(pre != 0 && (type.equalsIgnoreCase("varchar") || type.equalsIgnoreCase("char"))) precision = Integer.toString(pre);
                else if(type.equalsIgnoreCase("decimal")) precision = res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_921");

                System.out.println("precision = "+precision);
                if(precision!=null) append.add(res1.get("bdi_attrib_911")+" "+type+"("+precision+")");
                else append.add(res1.get("bdi_attrib_911")+" "+type);
                batchNo = ((Long)res1.get("bdi_attrib_1775"))+1;
                System.out.println("batchno = "+batchNo);

            }
            append.add("edm_batch_no bigint");
            System.out.println("AppendList = " + append);
            
            if(append.size()==1)
            {
                firstColumnJoined = append.get(0);
            } else
            {
                firstColumnJoined = String.join(",", append);
            }
            regx.append(".*");
        } catch (Exception e) {
            e.printStackTrace();
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
            jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
            throw new Exception( "Generate query (Table Info Received): UMDH DB Access error.");
        }
        
        String drop = null;
        String hivePath="";
        String destS3Bucket = "";

        System.out.println("file path = "+filePath);

        System.out.println(filePath.toLowerCase().contains("s3://"));
        if(filePath.toLowerCase().contains("s3://"))
        {
            filePath = Paths.get("").toAbsolutePath().toString() + "/" + filePath.replace(":/","");
            hivePath = filePath + "/" + fileName;
            List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"Check source file if exists","select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;",null,5055);
            destS3Bucket = rs1.get(0).get("bdi_attrib_215")!=null?rs1.get(0).get("bdi_attrib_215").toString():null;
            destS3Bucket = destS3Bucket.replace("s3://", "");
        }
        else
        {
            System.out.println("hadooppathv= "+hadoopPath);
            
                hivePath = hadoopPath + bdidbTableId + "/" + fileName;
            
        }
        System.out.println("hive path = "+hivePath);
        System.out.println("operator type = "+operatorType);
        if(operatorType==1)
        {
            fileloger.info("Inside if operator type =1");
            fileloger.info("operatorType::"+operatorType);
            String sDbName1 = findQuerySName(bdidbTableId, task_id, 0, 6);
            String versionNo = "CREATE TABLE " + dbName + "." + tableName.trim() + "_" + task_id + "_" + System.currentTimeMillis() + " AS SELECT * FROM " + dbName + "." + tableName.trim();
            String tableTemp = "";
            if(layout.equals("Fixed Length")){
                tableTemp = "CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName1 + "." + tableName.trim() + "_raw (singCol String)";
            }  
            else
            {
                tableTemp = "CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName1 + "." + tableName.trim() + "_raw (" + rawInputJoin + (rawInputJoinEnd.isEmpty() ? "" : "," + rawInputJoinEnd) + ")";
            }
            fileloger.info("tableTemp "+tableTemp);
            if(layout.equals("Fixed Length")) tableTemp += " STORED AS TEXTFILE LOCATION \""+ hadoopPathOut +"raw/" + bdidbTableId+ "/\"";
            else if(enclosed_by != null && !enclosed_by.isEmpty())
                tableTemp +=  " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \"" + file_delimiter + "\" ,  \"quoteChar\" = \"\\" + enclosed_by + "\") STORED AS TEXTFILE LOCATION \""+ hadoopPathOut +"raw/" + bdidbTableId + "/\"";
            else
                tableTemp +=  " ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  LINES TERMINATED BY '\\n' STORED AS TEXTFILE";

            if(header==1) tableTemp += " tblproperties (\"skip.header.line.count\"=\"1\")";
            System.out.println("@@@ 521 = "+hivePath);
            fileloger.info("tableTemp final: "+tableTemp);
            fileloger.info("521 HivePath"+hivePath);

            tableTemp += "|@||~|LOAD DATA INPATH '" + hivePath + "' OVERWRITE INTO TABLE " + sDbName1 + "." + tableName.trim() + "_raw";
            fileloger.info("Load dataInpath tblTemp "+tableTemp);
            drop = "DROP TABLE " + sDbName1 + "." + tableName.trim() + "_raw |@||~|";
            if(dl_ddl_sql!=null && !(data_refresh_type==1 && history_build_flg==0)) {
                if(data_refresh_type == 2 || (data_refresh_type==1 && history_build_flg==1))
                {
                    String colNameString = null;
                    PreparedStatement pstmt4 = null;
                    switch (source_change_status){
                        case 0  :
                            String sqlquery_txt_insert = "|~|insert into table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " + dbName + "." + tableName.trim() + "_raw |@||#|select count(*)  from " + dbName + "." + tableName.trim() + " where edm_batch_no=" + batchNo;

                            sending_result[0] = "";
                            sending_result[1] = versionNo + "|@|"+ drop  + tableTemp + "|@|" + sqlquery_txt_insert;
                            sending_result[2] = null;

                            break;

                        case 1 :
                            ArrayList<String> colAddAlter = new ArrayList<String>();
                            String colAddAlterJoin = null;
                            try{
                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                                getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                for(Map<String, Object> res1 : getResult){
                                    if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                    {
                                        colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                    } 
                                    else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                    {
                                        colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                    }                                
                                    else colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                }
                                
                                 if(append.size()==1)
                                {
                                    colAddAlterJoin = colAddAlter.get(0);
                                } else
                                {
                                    colAddAlterJoin = String.join(",", colAddAlter);
                                }
                                
                                AlterTable = "Alter table " + dbName + "." + tableName + " "+"ADD COLUMNS ("+colAddAlterJoin+")"+";";
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                throw new Exception( "Generate query (New column Info Received): UMDH DB Access error.");
                            }
                            try{
                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                                getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                for(Map<String, Object> res1 : getResult){

                                    String transLogic  = (String)res1.get("bdi_attrib_1790");
                                    if(transLogic!=null) transLogicInsertList.add((String)res1.get("bdi_attrib_1790"));
                                    
                                    else transLogicInsertList.add((String)res1.get("bdi_attrib_911"));

                                }
                                if(newColumn.size()==1)
                                {
                                    transLogicInsert = transLogicInsertList.get(0);
                                } else
                                {
                                    transLogicInsert = String.join(",", transLogicInsertList);
                                }
                                AlterInsert = "|~|INSERT INTO TABLE " + dbName + "." + tableName.trim() + " select " + transLogicInsert + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" +"|@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo;

                            }catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception( "Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
                            }
                            try{

                                sending_result[0] = null;
                                sending_result[1] = AlterInsert;
                                sending_result[2] = versionNo + "|@|"+ drop  + tableTemp + "|@|" + AlterTable;

                            }catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception( "Generate query (Alter and insert Query Update): UMDH DB Update error.");
                            }
                            break;
                        case 2 :
                            
                            if(new_col_flg==1){ 
                                ArrayList<String> colAddAlterc2 = new ArrayList<String>();
                                String colAddAlterJoinc2 = null;
                                try{
                                    LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                    params.put(1, bdidbTableId);
                                    getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                    "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                    for(Map<String, Object> res1 : getResult){
                                        if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                        {
                                            colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                        } 
                                        else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                        {
                                            colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                        }                                
                                        else colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                    }

                                     if(append.size()==1)
                                    {
                                        colAddAlterJoinc2 = colAddAlterc2.get(0);
                                    } else
                                    {
                                        colAddAlterJoinc2 = String.join(",", colAddAlterc2);
                                    }

                                    AlterTable = "Alter table " + dbName + "." + tableName.trim() +" "+ "ADD COLUMNS ("+colAddAlterJoinc2+")"+";";
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception( "Generate query (New column Info Received): UMDH DB Access error.");
                                }
                            }
                            try{
                    
                                List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit " +
                                "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=12 AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",null,5055);
                                for(Map<String, Object> res1 : result){
                                    colDelete.add((String)res1.get("bdi_attrib_911"));
                                }
                                ArrayList<String> coldel = new ArrayList<String>();
                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                                result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                for(Map<String, Object> res1 : result){
                                    if(colDelete.contains(res1.get("bdi_attrib_911")))
                                    {
                                        coldel.add("cast(null as string)");
                                    }
                                    else 
                                    {
                                        if(res1.get("bdi_attrib_1790")!=null) coldel.add((String)res1.get("bdi_attrib_1790"));
                                        else coldel.add((String)res1.get("bdi_attrib_911"));

                                    }

                                }
                                if(coldel.size()==1)
                                {
                                    transLogicInsert = coldel.get(0);
                                } else
                                {
                                    transLogicInsert = String.join(",", coldel);
                                }
                                String deleteInsert = " |~|INSERT INTO " + dbName + "." + tableName.trim() + " select " + transLogicInsert + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" +"|@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo;
                                if(AlterTable!=null)
                                {
                                    sending_result[0] = null;
                                    sending_result[1] = deleteInsert;
                                    sending_result[2] = versionNo + "|@|"+ drop  + tableTemp + "|@|" + AlterTable;
                                }
                                else
                                 {
                                     params = new LinkedHashMap<>();
                                     params.put(1, versionNo+"|@|"+deleteInsert);
                                     params.put(2, bdidbTableId);
                                     JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, 0,step,"","UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1751=?"+
                                     " WHERE bdi_attrib_1752 = '2' AND bdit.bdi_attrib_1100=?",params,5055);
                                 }

                            }catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
                            }
                            break;
                            case 3 :
                            case 4 :

                            ArrayList<String> colAddAlterc3 = new ArrayList<String>();
                                String colAddAlterJoinc3 = null;
                                String AlterTablec3 = null;
                                String deleteInsertc3 = null;
                                String query = null;
                                ResultSet rs= null;
                                if(new_col_flg==1){ 
                                    
                                    try{
                                        LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                        params.put(1, bdidbTableId);
                                        getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                        "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                        for(Map<String, Object> res1 : getResult){
                                            if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                            {
                                                colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                            } 
                                            else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                            {
                                                colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                            }                                
                                            else colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                        }

                                         if(append.size()==1)
                                        {
                                            colAddAlterJoinc3 = colAddAlterc3.get(0);
                                        } else
                                        {
                                            colAddAlterJoinc3 = String.join(",", colAddAlterc3);
                                        }

                                        AlterTablec3 = "Alter table " + dbName + "." + tableName +" "+ "ADD COLUMNS ("+colAddAlterJoinc3+")"+";";
                                        query = AlterTablec3+"|@|";
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                        stackTrace = new StringWriter();
                                        e.printStackTrace(new PrintWriter(stackTrace));
                                        fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                        jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                        throw new Exception( "Generate query (New column Info Received): UMDH DB Access error.");
                                    }
                                }
                                try{
                                    if(del_col_flg==1){
                                        colDelete.clear();
                                        List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit " +
                                            "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=12 AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",null,5055);
                                        for(Map<String, Object> res1 : result){
                                            colDelete.add((String)res1.get("bdi_attrib_911"));
                                        }
                                            ArrayList<String> coldelc3 = new ArrayList<String>();
                                            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                            params.put(1, bdidbTableId);
                                            result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                            "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                            for(Map<String, Object> res1 : result){
                                                if(colDelete.contains(res1.get("bdi_attrib_911")))
                                                {
                                                    coldelc3.add("cast(null as string)");
                                                }
                                                else 
                                                {
                                                    if(res1.get("bdi_attrib_1790")!=null) coldelc3.add((String)res1.get("bdi_attrib_1790"));
                                                    else coldelc3.add((String)res1.get("bdi_attrib_911"));

                                                }

                                            }
                                            if(coldelc3.size()==1)
                                            {
                                                transLogicInsert = coldelc3.get(0);
                                            } else
                                            {
                                                transLogicInsert = String.join(",", coldelc3);
                                            }
                                            deleteInsertc3 = " |~|INSERT INTO " + dbName + "." + tableName.trim() + " select " + transLogicInsert + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" +"|@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo;
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception( "Generate query (Column Deleted): UMDH DB Access error.");
                                }
                                HashMap<String, String> colTypes = new HashMap<>();
                                HashMap<String, String> dt_type =  new HashMap<>();
                                try
                                {
                                  LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                  params.put(1, bdidbTableId);
                                  getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"Getting Connection","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit " +
                                  "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;",params,5055);
                                    for(Map<String, Object> res1 : getResult){
                                      if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                      {
                                          colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));
                                          dt_type.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_921"));

                                      } else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                      {
                                          colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));
                                          dt_type.put((String)res1.get("bdi_attrib_911"),res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922"));
                                      }
                                      else colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));

                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception( "Generate query: UMDH DB Access error.");
                                }
                                if (colTypes.isEmpty()) {
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,No column datatype to Update,0,53551,1");
                                    throw new NullValueFound("Generate query: String val is null" );
                                }
                                String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit " +
                                    "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
                                  LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                  params.put(1, bdidbTableId);
                                  getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"",getColumnName,params,5055);
                                  ArrayList<String> colName1 = new ArrayList<String>();
                                  for(Map<String, Object> res1 : getResult){

                                    if(colTypes.get(res1.get("bdi_attrib_911")) !=null && !(colTypes.get(res1.get("bdi_attrib_911")) == res1.get("bdi_attrib_911") && dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4)))) {
                                        if(colTypes.get(res1.get("bdi_attrib_911")).contains("varchar"))
                                        colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
                                        else if(colTypes.get(res1.get("bdi_attrib_911")).contains("decimal"))
                                        colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
                                        else colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911")));
                                    }

                                }

                                 if(colName1.size()==1)
                                 {
                                     colNameString= colName1.get(0);
                                 }
                                       else{
                                     colNameString = String.join(",",colName1);
                                 }
                                try{
                                        String dataTypeUpdate = "ALTER TABLE " + dbName + "." + tableName.trim() + " CHANGE " + colNameString + ";";
                                        if(query==null) query = dataTypeUpdate;
                                        else query+=dataTypeUpdate;
                                        sending_result[0] = null;
                                        sending_result[1] = deleteInsertc3;
                                        sending_result[2] = versionNo + "|@|"+drop +tableTemp + "|@||~|"+query;
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception( "Generate query (Column Datatyped Updated): UMDH DB Access error.");
                                }

                            break;
                    }
                } 
            }

            else
            {
                if(data_refresh_type==1 && history_build_flg==0) {
                    drop += "DROP TABLE " + dbName + "." + tableName.trim() + "|@||~|";
                }
                if(filePath.toLowerCase().contains("s3://")) {
                    String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " (" + firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter +  "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \"s3a://" +destS3Bucket + "edm_warehouse/" + bdidbTableId + "\";";
                    sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" + " |@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo;
                    try{
                        sending_result[0] = versionNo+"|@|"+ drop  + tableTemp + "|@|"+ dl_ddl_sql_updateQuery;
                        sending_result[1] = sl_sqlquery_txt_insert;
                        sending_result[2] = null;
                    }catch (Exception e) {
                        e.printStackTrace();
                        stackTrace = new StringWriter();
                        e.printStackTrace(new PrintWriter(stackTrace));
                        fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                        jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                        throw new Exception( "Generate query (Task and Status Update): UMDH DB Update error.");
                    }
                } else
                {
                    System.out.println("XML-Create first time table");
                    
                    String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " (" + firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \""+ hadoopPathOut + bdidbTableId +  "\";";
                    sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" + " |@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo;
                    
                    try{
                        sending_result[0] = versionNo + "|@|"+drop +tableTemp + "|@|"+dl_ddl_sql_updateQuery;
                        sending_result[1] = sl_sqlquery_txt_insert;
                        sending_result[2] = null;
                    }catch (Exception e) {
                        e.printStackTrace();
                        stackTrace = new StringWriter();
                        e.printStackTrace(new PrintWriter(stackTrace));
                        fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                        jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                        throw new Exception( "Generate query (Task and Status Update): UMDH DB Update error.");
                    }
                }
            }
            jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,1,0,0");
        }
        else
        {
            String versionNo = "CREATE TABLE " + dbName + "." + tableName.trim() + "_" + task_id + "_" + System.currentTimeMillis() + " AS SELECT * FROM " + dbName + "." + tableName.trim() + "|@||~|";
            String tableTemp = "";
            System.out.println("LAYOUT ="+layout);
            if(layout.equals("Fixed Length")){
                tableTemp = "CREATE EXTERNAL TABLE IF NOT EXISTS " + dbName + "." + tableName.trim() + "_raw (singCol String)";
            }  
            else
            {
                tableTemp = "CREATE EXTERNAL TABLE IF NOT EXISTS " + dbName + "." + tableName.trim() + "_raw (" + rawInputJoin + (rawInputJoinEnd.isEmpty() ? "" : "," + rawInputJoinEnd) + ")";
            }
            fileloger.info("tableTemp "+tableTemp);
            if(layout.equals("Fixed Length")) tableTemp += " STORED AS TEXTFILE LOCATION \""+ hadoopPathOut +"raw/" + bdidbTableId+ "/\"";
            else if(enclosed_by != null && !enclosed_by.isEmpty())
                tableTemp +=  " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \"" + file_delimiter + "\" , \"quoteChar\" = \"\\" + enclosed_by + "\") STORED AS TEXTFILE LOCATION \""+ hadoopPathOut +"raw/" + bdidbTableId + "/\"";
            else
                tableTemp +=  " ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  LINES TERMINATED BY '\\n' STORED AS TEXTFILE LOCATION \""+ hadoopPathOut +"raw/" + bdidbTableId + "/\"";

            if(header==1) tableTemp += " tblproperties (\"skip.header.line.count\"=\"1\")";
            fileloger.info("tableTemp final: "+tableTemp);

            fileloger.info("HivePath"+hivePath);
            tableTemp += "|@||~|LOAD DATA INPATH '" + hivePath + "' OVERWRITE INTO TABLE " + dbName + "."+ tableName.trim()+"_raw";
            fileloger.info("Load dataInpath tblTemp "+tableTemp);
            String drop1 = "|@||~|DROP TABLE " + dbName + "." + tableName.trim() + "_raw";
            drop = "DROP TABLE " + dbName + "." + tableName.trim() + "_raw |@||~|";
            System.out.println("dl_ddl_sql = "+dl_ddl_sql);
            if(dl_ddl_sql!=null && !(data_refresh_type==1 && history_build_flg==0)){
                if(data_refresh_type == 2 || (data_refresh_type==1 && history_build_flg==1))
                {
                    System.out.println(data_refresh_type);
                    System.out.println("data_refresh_type=2");
                    System.out.println(source_change_status);
                    String colNameString = null;
                    PreparedStatement pstmt4 = null;
                    switch (source_change_status){
                        case 0 : 
                            String sqlquery_txt_insert = "|~|insert into table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " + dbName + "."+ tableName.trim() + "_raw |@||#|select count(*)  from " + dbName + "."+ tableName.trim() + " where edm_batch_no=" + batchNo + "|@||*|select count(*)  from " + dbName + "." + tableName.trim();
                            System.out.println("sqlquery_txt_insert"+sqlquery_txt_insert);

                            sending_result[0] = "";
                            sending_result[1] = versionNo + drop + tableTemp + "|@||~|" + sqlquery_txt_insert;
                            sending_result[2] = null;

                            break;

                        case 1 :
                            ArrayList<String> colAddAlter = new ArrayList<String>();
                            String colAddAlterJoin = null;
                            try{
                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                                getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                for(Map<String, Object> res1 : getResult){
                                    if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                    {
                                        colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                    } 
                                    else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                    {
                                        colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                    }                                
                                    else colAddAlter.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                }
                                
                                 if(append.size()==1)
                                {
                                    colAddAlterJoin = colAddAlter.get(0);
                                } else
                                {
                                    colAddAlterJoin = String.join(",", colAddAlter);
                                }
                                
                                AlterTable = "Alter table " + dbName + "." + tableName + " "+"ADD COLUMNS ("+colAddAlterJoin+")"+";";
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                throw new Exception( "Generate query (New column Info Received): UMDH DB Access error.");
                            }
                            try{
                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                               getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                for(Map<String, Object> res1 : getResult){
                                   transLogicInsertList.add((String)res1.get("bdi_attrib_911"));

                                }
                                if(newColumn.size()==1)
                                {
                                    transLogicInsert = transLogicInsertList.get(0);
                                } else
                                {
                                    transLogicInsert = String.join(",", transLogicInsertList);
                                }
                                AlterInsert = "|~|INSERT OVERWRITE DIRECTORY \""+ hadoopPathOut +"raw/" + bdidbTableId + "/\" select * from " +  dbName + "."+ tableName.trim()+"_raw";

                            }catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
                            }
                            try{

                                sending_result[0] = null;
                                sending_result[1] = AlterInsert;
                                sending_result[2] = versionNo + drop + tableTemp + "|@||~|" + AlterTable;

                            }catch (Exception e) {
                                e.printStackTrace();
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
                            }
                            break;
                        case 2 :

                            if(new_col_flg==1){ 
                                ArrayList<String> colAddAlterc2 = new ArrayList<String>();
                                String colAddAlterJoinc2 = null;
                                try{
                                    LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                    params.put(1, bdidbTableId);
                                    getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                    "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                    for(Map<String, Object> res1 : getResult){
                                        if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                        {
                                            colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                        } 
                                        else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                        {
                                            colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                        }                                
                                        else colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                    }

                                     if(append.size()==1)
                                    {
                                        colAddAlterJoinc2 = colAddAlterc2.get(0);
                                    } else
                                    {
                                        colAddAlterJoinc2 = String.join(",", colAddAlterc2);
                                    }
                                    AlterTable = "Alter table " + dbName + "." + tableName.trim() +" "+ "ADD COLUMNS ("+colAddAlterJoinc2+")"+";";
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception( "Generate query (New column Info Received): UMDH DB Access error.");
                                }
                            }
                            try{
                                List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit " +
                                "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=12 AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",null,5055);
                                for(Map<String, Object> res1 : result){
                                    colDelete.add((String)res1.get("bdi_attrib_911"));
                                }

                                ArrayList<String> coldel = new ArrayList<String>();

                                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                params.put(1, bdidbTableId);
                                result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                for(Map<String, Object> res1 : result){
                                    if(colDelete.contains(res1.get("bdi_attrib_911")))
                                    {
                                        coldel.add("cast(null as string)");
                                    }
                                    else 
                                    {
                                        if(res1.get("bdi_attrib_1790")!=null)
                                        {
                                            coldel.add((String)res1.get("bdi_attrib_1790"));
                                        } else
                                        {
                                            coldel.add((String)res1.get("bdi_attrib_911"));
                                        }
                                       

                                    }

                                }
                                if(coldel.size()==1)
                                {
                                    transLogicInsert = coldel.get(0);
                                } else
                                {
                                    transLogicInsert = String.join(",", coldel);
                                }
                                
                                String deleteInsert = " |~|INSERT OVERWRITE DIRECTORY \"" +hadoopPathOut + "raw/" + bdidbTableId + "/\" select * from " +  dbName + "."+ tableName.trim()+"_raw";
                                if(AlterTable!=null)
                                {
                                    sending_result[0] = null;
                                    sending_result[1] = deleteInsert;
                                    sending_result[2] = versionNo + drop + tableTemp + "|@||~|" + AlterTable;
                                }
                                else
                                {

                                    String source_status = null;
                                    params = new LinkedHashMap<>();
                                    params.put(1, bdidbTableId);
                                    result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"Check the source change","SELECT bdi_attrib_1752 from bdi_tbl_71 as bdit where bdit.bdi_attrib_1100=?",params,5055);
                                    for(Map<String, Object> res1 : result){
                                        source_status = res1.get("bdi_attrib_1752").toString();
                                    }
                                    if(source_status.equals("2"))
                                    {
                                        sending_result[0] = null;
                                        sending_result[1] = versionNo + deleteInsert;
                                        sending_result[2] = null;
                                    }
                                }

                            }catch (Exception e) {
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                                throw new Exception( "Generate query (Column Deleted): UMDH DB Update error.");
                            }

                            break;

                        case 3 :
                        case 4 :
                            ArrayList<String> colAddAlterc3 = new ArrayList<String>();
                            String colAddAlterJoinc3 = null;
                            String AlterTablec3 = null;
                            String deleteInsertc3 = null;
                            String query = null;
                            ResultSet rs= null;
                            if(new_col_flg==1){ 
                                try{
                                    LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                    params.put(1, bdidbTableId);
                                    getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit " +
                                    "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5055);
                                    for(Map<String, Object> res1 : getResult){
                                        if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                        {
                                            colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ")");
                                        } 
                                        else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                        {
                                            colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912") + " (" + res1.get("bdi_attrib_921") + ","+ res1.get("bdi_attrib_922") + ")");
                                        }                                
                                        else colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_912"));            
                                    }

                                     if(append.size()==1)
                                    {
                                        colAddAlterJoinc3 = colAddAlterc3.get(0);
                                    } else
                                    {
                                        colAddAlterJoinc3 = String.join(",", colAddAlterc3);
                                    }

                                    AlterTablec3 = "Alter table " + dbName + "." + tableName +" "+ "ADD COLUMNS ("+colAddAlterJoinc3+")"+";";
                                    query = AlterTablec3+"|@|";
                                }catch (Exception e) {
                                    stackTrace = new StringWriter();
                                    e.printStackTrace(new PrintWriter(stackTrace));
                                    fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                    jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                    throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
                                }
                            }
                            try{
                                if(del_col_flg==1){
                                    colDelete.clear();
                                    List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit " +
                                        "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=12 AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",null,5055);
                                    for(Map<String, Object> res1 : result){
                                        colDelete.add((String)res1.get("bdi_attrib_911"));
                                    }
                                    
                                    ArrayList<String> coldelc3 = new ArrayList<String>();
                                    LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                                    params.put(1, bdidbTableId);
                                    result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from bdi_tbl_1043 as bdt " +
                                "INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?",params,5055);
                                    for(Map<String, Object> res1 : result){
                                        if(colDelete.contains(res1.get("bdi_attrib_911")))
                                        {
                                            coldelc3.add("cast(null as string)");
                                        }
                                        else 
                                        {
                                            if(res1.get("bdi_attrib_1790")!=null)
                                            {
                                                coldelc3.add((String)res1.get("bdi_attrib_1790"));
                                            } else
                                            {
                                                coldelc3.add((String)res1.get("bdi_attrib_911"));
                                            }


                                        }

                                    }
                                    if(coldelc3.size()==1)
                                    {
                                        transLogicInsert = coldelc3.get(0);
                                    } else
                                    {
                                        transLogicInsert = String.join(",", coldelc3);
                                    }

                                     deleteInsertc3 = " |~|INSERT OVERWRITE DIRECTORY \"" +hadoopPathOut + "raw/" + bdidbTableId + "/\" select * from " +  dbName + "."+ tableName.trim()+"_raw";
                                }
                            }catch (Exception e) {
                                stackTrace = new StringWriter();
                                e.printStackTrace(new PrintWriter(stackTrace));
                                fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                                jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                                throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
                            }
                            HashMap<String, String> colTypes = new HashMap<>();
                            HashMap<String, String> dt_type =  new HashMap<>();
                            try
                            {
                              LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                              params.put(1, bdidbTableId);
                            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"Getting Connection","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit " +
                              "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;",params,5055);
                                for(Map<String, Object> res1 : getResult){
                                  if(((String)res1.get("bdi_attrib_912")).contains("varchar"))
                                  {
                                      colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));
                                      dt_type.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_921"));

                                  }
                                  else if(((String)res1.get("bdi_attrib_912")).contains("decimal"))
                                  {
                                      colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));
                                      dt_type.put((String)res1.get("bdi_attrib_911"),res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922"));

                                  }
                                  else colTypes.put((String)res1.get("bdi_attrib_911"),(String)res1.get("bdi_attrib_912"));

                                }


                          }catch (Exception e) {
                              stackTrace = new StringWriter();
                              e.printStackTrace(new PrintWriter(stackTrace));
                              fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                              jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                              throw new Exception("Generate query: UMDH DB Access error.");
                          }
                          if (colTypes.isEmpty()) {
                              jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,No column datatype to Update,0,53551,1");
                              throw new NullValueFound("Generate query: String val is null" );
                          }
                            String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit " +
                            "INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
                            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                            params.put(1, bdidbTableId);
                            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0,step,"",getColumnName,params,5055);
                            ArrayList<String> colName1 = new ArrayList<String>();
                            for(Map<String, Object> res1 : getResult){

                              if(colTypes.get(res1.get("bdi_attrib_911")) !=null && !(colTypes.get(res1.get("bdi_attrib_911")) == res1.get("bdi_attrib_911") && dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4)))) {
                                  if(colTypes.get(res1.get("bdi_attrib_911")).contains("varchar"))
                                  colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
                                  else if(colTypes.get(res1.get("bdi_attrib_911")).contains("decimal"))
                                  colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
                                  else colName1.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_911")+" "+colTypes.get(res1.get("bdi_attrib_911")));
                              }

                          }

                           if(colName1.size()==1)
                           {
                               colNameString= colName1.get(0);
                           }
                                 else{
                               colNameString = String.join(",",colName1);
                           }
                          try{
                                  String dataTypeUpdate = "ALTER TABLE " + dbName + "." + tableName.trim() + " CHANGE " + colNameString + ";";
                                  if(query==null) query = dataTypeUpdate;
                                  else query+=dataTypeUpdate;
                                  sending_result[0] = null;
                                  sending_result[1] = deleteInsertc3;
                                  sending_result[2] = versionNo + drop +tableTemp + "|@||~|"+query;
                          }catch (Exception e) {
                              stackTrace = new StringWriter();
                              e.printStackTrace(new PrintWriter(stackTrace));
                              fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                              jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
                              throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");
                          }

                        break;
                    }
                }
            } else {
                System.out.println("dlddl in if " + dl_ddl_sql);
                System.out.println("dl_ddl_sql=null");
                System.out.println("file path = "+filePath);
                if(data_refresh_type==1 && history_build_flg==0) {
                    drop += "DROP TABLE " + dbName + "." + tableName.trim() + "|@||~|";
                }
                if(filePath.toLowerCase().contains("s3://"))
                {
                    System.out.println("Inside S3");
                    String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " (" + firstColumnJoined + ")  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \"s3a://" +destS3Bucket + "edm_warehouse/" + bdidbTableId + "\";";
                    sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" + " |@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo + "|@||*|select count(*)  from " + dbName+ "."+ tableName.trim();
                    try{
                        sending_result[0] = versionNo + drop + tableTemp + "|@||~|"+ dl_ddl_sql_updateQuery;
                        sending_result[1] = sl_sqlquery_txt_insert + drop1;
                        sending_result[2] = null;
                    }catch (Exception e) {
                        e.printStackTrace();
                        stackTrace = new StringWriter();
                        e.printStackTrace(new PrintWriter(stackTrace));
                        fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                        jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                        throw new Exception( "Generate query (Task and Status Update): UMDH DB Update error.");
                    }
                } else
                {
                    System.out.println("XML_TEst");
                    
                    String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " (" + firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \"" +hadoopPathOut  + bdidbTableId + "/" + "\"";
                    sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select " + transformLogicJoin + "," + batchNo + " from " +  dbName + "."+ tableName.trim()+"_raw" + " |@||#|select count(*)  from " + dbName+ "."+ tableName.trim()+" where edm_batch_no=" + batchNo  + "|@||*|select count(*)  from " + dbName+ "."+ tableName.trim();
                    System.out.println("FINALL");
                    System.out.println(tableTemp);
                    System.out.println("bdi_attriub_1749");
                    System.out.println(versionNo + drop + tableTemp + "|@||~|"+ dl_ddl_sql_updateQuery);
                    System.out.println("bdi_attriub_1751");
                    System.out.println(sl_sqlquery_txt_insert + drop1);
                    try{
                        sending_result[0] = drop + tableTemp + "|@||~|"+ dl_ddl_sql_updateQuery;
                        sending_result[1] = sl_sqlquery_txt_insert + drop1;
                        sending_result[2] = null;
                    }catch (Exception e) {
                        e.printStackTrace();
                        stackTrace = new StringWriter();
                        e.printStackTrace(new PrintWriter(stackTrace));
                        fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
                        jdbcLogger.info(task_id + "," + 0 + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
                        throw new Exception( "Generate query (Task and Status Update): UMDH DB Update error.");
                    }
                }
            }
            jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,1,0,0");
        }
        
        return sending_result;
    }
    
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
		    params.put(1,tblId);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,attemptNo,step,"","SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?",params,5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_238");
			}
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qName = obj.getString("dbname");
			connParams = obj;
			
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query name,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query name,UMDH DB Access error,0,53550,1");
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
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Prepare data file,,0,0,0");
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
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Prepare data file,,1,0,0");			
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Prepare data file,File Access error,0,63550,1");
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
		    throw new IllegalStateException(e.getMessage(), e);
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
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query type,,0,0,0");
		String dbParams = null;
		String qType = "";
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
		    params.put(1,database_id);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,attemptNo,step,"","SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",params,5055);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}
			System.out.println("2647 dbParams = "+dbParams);
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qType = obj.getString("db_type");
			connParams = obj;
			
			
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query type,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query type,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query type: UMDH DB Access error.");
		}
		return qType;
	}
	
	protected static String findQueryName(int tblId, int taskId, int attemptNo, int step, int database_id) throws Exception{
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query name,,0,0,0");
		String dbParams = null;
		String qName = "";
		String dbName = "";
		Integer dynamic = 0;
		String dynamicpattern = "";
		try {
		    LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
		    params.put(1,database_id);
		    
		    List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,task_id,attemptNo,step,"","SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",params,5055);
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
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query name,,1,0,0");
		} catch (Exception e) {
		    stackTrace = new StringWriter();
		    e.printStackTrace(new PrintWriter(stackTrace));
	        fileloger.error(e.getMessage() + '\n' + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find query name,UMDH DB Access error,0,53550,1");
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

	protected static void generateQueryHbase(String filePath,String fileName,int bdidbTableId,int task_id,int attempt_no,int step) throws Exception
	{
		
		
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,0,0,0");
        try
        {
        	LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
        	params.put(1, bdidbTableId);
			List<Map<String,Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, step, "", "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005 from bdi_tbl_1161 as bdt INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;", params, 5055);
        	for(Map<String,Object> res1:getResult) 
        	{
        		tableName = (String) res1.get("bdi_attrib_8003");
        		tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String) res1.get("bdi_attrib_8010") : null ;
				tableFormat = res1.get("bdi_attrib_8011") != null ? (Integer) res1.get("bdi_attrib_8011") : 0 ;
        		file_delimiter = res1.get("bdi_attrib_882") != null ? res1.get("bdi_attrib_882").toString() : null ;
        		header = res1.get("bdi_attrib_883")!=null ? ((Long) res1.get("bdi_attrib_883")).intValue(): 0;
        		layout = res1.get("bdi_attrib_881") != null ? (String) res1.get("bdi_attrib_881") : "null";
        	}
        	System.out.println(tableName);
				if(tableNamePattern != null && !tableNamePattern.isEmpty()){ //build the table name from the JSON name pattern
					tableName="";
					System.out.println("inside here");
					JSONArray jsonarray = new JSONArray(tableNamePattern);
					for(int i=0;i<jsonarray.length();i++) {
						JSONObject obj = jsonarray.getJSONObject(i);
						String type = obj.getString("type");
						String value = obj.getString("value");
						String delim = obj.getString("delimiter");
						System.out.println(type);
						System.out.println(value);
						System.out.println(delim);
						if(type.equalsIgnoreCase("fixed text")){
							tableName+=value+delim;
						}
						else if(type.equalsIgnoreCase("date format")){
							DateFormat df = new SimpleDateFormat(value);      
							Date dateobj = new Date();
							System.out.println(df.format(dateobj));
							tableName+=df.format(dateobj)+delim;

						}
					}
					System.out.println("tableName "+tableName);
				}
        	
        	
        }
        catch (Exception e) {
        	stackTrace=new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
			throw new Exception(e.getMessage());
		}
        
        
        if(layout.equals("Fixed Length"))
        {
        	file_delimiter = "|";
        	hadoopPath += "S3/recv/";
        }
        else if(file_delimiter != null && !file_delimiter.isEmpty()){
        	switch(file_delimiter.toLowerCase())
        	{
        	case "comma":	file_delimiter = ",";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "tab" :   	file_delimiter = "\t";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "pipe" :	file_delimiter = "|";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "tilde" :	file_delimiter = "~";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "ctra" : 	file_delimiter = "\u0001";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "ctrb" :	file_delimiter = "\u0002";			
        					hadoopPath += "S3/recv/";
        					break;
        	case "ctrc" :	file_delimiter = "\u0003";			
        					hadoopPath += "S3/recv/";
        					break;
        					
        	
        	}
        	
        }
        else 
        {
        	file_delimiter = "|";			
        	hadoopPath += "S3/recv/";
        }
        
        System.out.println("2759 hadoop path = "+hadoopPath);
        String hadoopPathOut=hadoopPath;
        
        StringBuilder regx = new StringBuilder();
        long batchNo = 0;
        LinkedList<String> firstColumnJoined = new LinkedList<>();
        LinkedList<String> append = new LinkedList<>();
        String colStr = null;
        try
        {
        	LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
        	params.put(1, bdidbTableId);
        	List<Map<String,Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, step, "Getting Connection", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775 from bdi_tbl_1145 as bdc INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 INNER join bdi_tbl_1071   as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 WHERE bdit.bdi_attrib_1100=?", params, 5055);

        	System.out.println("getResult val-"+getResult);
			append.add("HBASE_ROW_KEY");
			append.add("edm_batch_no:");
	        firstColumnJoined.add("edm_batch_no");
			for(Map<String,Object> rs:getResult) 
			{
				if(regx.length() == 0)
					regx.append(".{"+rs.get("bdi_attrib_920")+"}");
				
				regx.append("(.{"+rs.get("bdi_attrib_921")+"})");

				append.add(rs.get("bdi_attrib_911")+":");
				firstColumnJoined.add((String) rs.get("bdi_attrib_911"));
				batchNo=(Long) rs.get("bdi_attrib_1775")+1L;
			}
			append.add("edm_batch_no:");
	        firstColumnJoined.add("edm_batch_no");
			if(append.size()==1) {
				colStr = append.get(0);
				System.out.println("colStr append.size()=1"+colStr);
			}
			else {
				colStr = String.join(",", append);	
				System.out.println("colStr else.for apend size1.."+colStr);
			}
        }
        catch (Exception e) {
        	System.out.println("Inside catch..");
        	stackTrace=new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
			jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
        
        System.out.println("here..");
        String drop = null;
        String hivePath = "";
		String destS3Bucket = "";
        if (layout.equals("Fixed Length")) {
			System.out.println("fixed len delimiter = 2");
		}
		
		Admin admin = getHbaseAdmin();
        Long rowStartPoint = Long.valueOf(0);
        String hbaseFPath = null;
        
        fileloger.info("data_refresh_type..."+data_refresh_type);
        fileloger.info("dl_ddl_sql..="+dl_ddl_sql);  	
		fileloger.info("history_build_flg.="+history_build_flg);

        if(dl_ddl_sql==null || (data_refresh_type==1 && history_build_flg==0)){
			
			if(data_refresh_type==1 &&history_build_flg==0){
				fileloger.info("deleting table....");
				deleteHbaseTbl(admin, tableName);
			}
	        
	        try {
						
				if(filePath.toLowerCase().contains("s3://")){
				        hbaseFPath = prepareHbaseFileS3(file_delimiter, batchNo, fileName, filePath,header,rowStartPoint);
				    	
				}else{
		        hbaseFPath = prepareHbaseFile(file_delimiter, batchNo, fileName, hadoopPath+bdidbTableId,header,rowStartPoint);
				}
	        	fileloger.info("Creating table....");
	        	createHbaseTbl(admin, tableName, firstColumnJoined,step);
				
				fileloger.info("loading stored files to Hbase..");
				fileloger.info("hbaseFPath.... " + hbaseFPath);
				fileloger.info("tableName.... "+tableName);
				fileloger.info("colStr.... " + colStr);
				fileloger.info("file_delimiter.... " + file_delimiter);
				loadStoreFilesToTable(hbaseFPath,tableName,colStr,file_delimiter);

				jdbcLogger.info(task_id+","+attempt_no+","+step_no+",Query Successfully UPDATED,,1,0,0");
				jdbcLogger.info(task_id+","+attempt_no+","+ ++step_no+",Task and Status Update Success,,0,0,0");
	        }
			catch (SQLException e) {
				stackTrace=new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
				jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
	        }
		}
		else if(data_refresh_type==2 || (data_refresh_type==1 && history_build_flg==1)){
			fileloger.info(" data_refresh_type 2 or 1...");
        	PreparedStatement pstmt4;
        	String colNameString = null;
        	pstmt4=null;
        	colStr = null;
        	ArrayList<String> colAddAlter = new ArrayList<>();
        	ArrayList<String> colDB = new ArrayList<>();
        	String colAddAlterJoin = null;
	        
	        LinkedList<String> colInsert = new LinkedList<>(append.subList(0, 2)); // the row key and batch number lead every line of the prepared file
	        
	        if(filePath.toLowerCase().contains("s3://")){
		        hbaseFPath = prepareHbaseFileS3(file_delimiter, batchNo, fileName, filePath,header,rowStartPoint);
		    	
		    }else{
        hbaseFPath = prepareHbaseFile(file_delimiter, batchNo, fileName, hadoopPath+bdidbTableId,header,rowStartPoint);
	        fileloger.info("hbaseFPath for data_refresh_type 2 or 1..."+ hbaseFPath);
		    }
			
			switch(source_change_status)
			{
			case 0 : 
						if(append.size()==1) {
							colStr = append.get(0);
							fileloger.info("colStr append.size()=1"+colStr);
						}
						else {
							colStr = String.join(",", append);	
							fileloger.info("colStr else..." + colStr);
						}
						
						fileloger.info(" source_change_status for Case 0..." + source_change_status);
						
						fileloger.info(" creating table.....");
						fileloger.info(" hbase path " + hbaseFPath+"\n tableName "+tableName+"\n col str =" +colStr+"\n file_delimiter "+file_delimiter);
						createHbaseTbl(admin, tableName, firstColumnJoined,step);
						fileloger.info(" Load file to table.....");
						loadStoreFilesToTable(hbaseFPath, tableName, colStr,file_delimiter);
						break;
			
			case 1:		fileloger.info(" source_change_status Case 1..." + source_change_status);
					try {
						LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
			        	params.put(1, bdidbTableId);
			        	List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5055);

							
						for(Map<String,Object> res1:result) 
						{
							colDB.add((String) res1.get("bdi_attrib_1364"));

							colInsert.add(res1.get("bdi_attrib_1364")+":");
						}
							
							List<String> colHbase = findHbaseCols(admin, tableName);
							for (String col : colDB) {
								if (!colHbase.contains(col)) {
									colAddAlter.add(col);
								}
							}
							if(colInsert.size()==1) {
								colStr = append.get(0);
							}
							else {
								colStr = String.join(",", colInsert);							
							}
							
						} catch (Exception e) {
			        	stackTrace=new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
						jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Access error,0,53551,1");
						throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
					}
					try {	
						if (colAddAlter != null && colAddAlter.size() > 0) {
							alterHbaseTbl(admin, tableName, colAddAlter, true);
						}
							loadStoreFilesToTable(hbaseFPath,tableName,colStr,file_delimiter);
						}
						catch (SQLException e) {
							stackTrace=new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
							jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
						}
						break;
						
			case 2: 	fileloger.info(" source_change_status Case 2..." + source_change_status);
						String colAddAlterJoinc2 = null;
						if(new_col_flg==1) {
							fileloger.info(" New col Flg = 1");
							colAddAlterJoinc2 = null;
							try {
								LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
				        		params.put(1, bdidbTableId);
				        		List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5055);

									
								for(Map<String,Object> res1:result) 
								{
									colDB.add((String) res1.get("bdi_attrib_1364"));

									colInsert.add(res1.get("bdi_attrib_1364")+":");
								}
									
									List<String> colHbase = findHbaseCols(admin, tableName);
									for (String col : colDB) {
										if (!colHbase.contains(col)) {
											colAddAlter.add(col);
										}
									}
									if(colInsert.size()==1) {
										colStr = append.get(0);
									}
									else {
										colStr = String.join(",", colInsert);							
									}
									
									if (colAddAlter != null && colAddAlter.size() > 0) {
										alterHbaseTbl(admin, tableName, colAddAlter, true);
									}
								} catch (Exception e) {
				                	stackTrace=new StringWriter();
									e.printStackTrace(new PrintWriter(stackTrace));
									fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
									jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
								}
						}
								try {
									LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
					        		params.put(1, bdidbTableId);
					        		List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("DEL"), params, 5055);

									ArrayList<String> colDelete = new ArrayList<>();
									
									for(Map<String,Object> res1:result) 
									{
										colDelete.add((String) res1.get("bdi_attrib_1364"));
									}
									
									if (colDelete != null && colDelete.size() > 0) {
										alterHbaseTbl(admin, tableName, colDelete, false);
									}
									
									if(colInsert.size()==1) {
										colStr = append.get(0);
									}
									else {
										colStr = String.join(",", colInsert);												
									}
									loadStoreFilesToTable(hbaseFPath,tableName,colStr,file_delimiter);
									}
									catch (SQLException e) {
										stackTrace=new StringWriter();
										e.printStackTrace(new PrintWriter(stackTrace));
										fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
										jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Update error,0,53551,1");
										throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
									}
						break;
						
			case 3:		

			case 4:		
						fileloger.info(" source_change_status Case 4..." + source_change_status);
						ResultSet rs = null;
						if(new_col_flg==1) {
							fileloger.info(" New col flg = 1");
							try {
								LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
				        		params.put(1, bdidbTableId);
				        		List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5055);

									
								for(Map<String,Object> res1:result) 
								{
									
									colDB.add((String) res1.get("bdi_attrib_1364"));

									colInsert.add(res1.get("bdi_attrib_1364")+":");
								}
									
									List<String> colHbase = findHbaseCols(admin, tableName);
									for (String col : colDB) {
										if (!colHbase.contains(col)) {
											colAddAlter.add(col);
										}
									}
									if (colAddAlter != null && colAddAlter.size() > 0) {
										alterHbaseTbl(admin, tableName, colAddAlter, true);
									}
								} catch (Exception e) {
				                	stackTrace=new StringWriter();
									e.printStackTrace(new PrintWriter(stackTrace));
									fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
									jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
								}
						}
						try {	
							if(del_col_flg==1) {
								LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
				        		params.put(1, bdidbTableId);
				        		List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("DEL"), params, 5055);

								ArrayList<String> colDelete = new ArrayList<>();
								
								for(Map<String,Object> res1:result) 
								{
									colDelete.add((String) res1.get("bdi_attrib_1364"));
								}
								
								if (colDelete != null && colDelete.size() > 0) {
									alterHbaseTbl(admin, tableName, colDelete, false);
								}
							}
							}
							catch (Exception e) {
			                	stackTrace=new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
								jdbcLogger.info(task_id+","+0+","+step_no+",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
							}
							if (colInsert.size() == 1) {
								colStr = append.get(0);
							} else {
								colStr = String.join(",", colInsert);
							}
							loadStoreFilesToTable(hbaseFPath,tableName,colStr,file_delimiter);
						break;
			}
		}

		
		fileloger.info(" after else if.....");
		admin.getConnection().close();
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,1,0,0");
    }

	/*-----------------------Hbase----------------------*/

	// get hbase connection
	private static Admin getHbaseAdmin() throws SQLException {
		Admin admin = null;
		Configuration conf = HBaseConfiguration.create();
		try {
			conf.set("hbase.zookeeper.quorum", System.getProperty("hbase.zookeeper.quorum", "zk1.hbase.example,zk2.hbase.example,zk3.hbase.example"));
			conf.set("hbase.zookeeper.property.clientPort", System.getProperty("hbase.zookeeper.property.clientPort", "5181"));
			org.apache.hadoop.hbase.client.Connection connection = ConnectionFactory.createConnection(conf);
			admin = connection.getAdmin();
			fileloger.info("hbase connection success");
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+",0," +  step_no +",Failed to get hbase connection,0,53551,1");
			throw new SQLException("Failed to get hbase connection....");
		}
		return admin;
	}

	// Prepare the file for Hbase storage
	private static String prepareHbaseFile(String delimiter, long batchNo, String filename, String path,
			Integer header, Long rowStartPoint) throws SQLException {

		
		String filenameHbase = filename + "_HBASE";

		path = path + "/";
		fileloger.info(path);

		File file = new File(path + filenameHbase);

		String line;
		try (PrintWriter writer = new PrintWriter(file, "UTF-8");
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path + filename)))) {
			long rowId = rowStartPoint + 1;
			fileloger.info("has header:" + header);
			if(header == 1) // skip header if there is one
				reader.readLine(); // skip header

			while ((line = reader.readLine()) != null) {
				writer.append(String.valueOf(rowId)).append(delimiter);
				writer.append(String.valueOf(batchNo)).append(delimiter);
				writer.append(line);
				writer.println();
				rowId++;
			}

			writer.flush();
			writer.close();

			String[] cmd = { "hadoop", "fs", "-rm", filenameHbase };
			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			process.waitFor();

			int exit = process.exitValue();

			if (exit == 0) {
				cmd = new String[] { "hadoop", "fs", "-put", path + filenameHbase, filenameHbase };
				pb = new ProcessBuilder(cmd);
				process = pb.start();
				process.waitFor();

				exit = process.exitValue();
			}

			cmd = new String[] { "hadoop", "fs", "-put", path + filenameHbase, filenameHbase };
			pb = new ProcessBuilder(cmd);
			process = pb.start();
			process.waitFor();

			exit = process.exitValue();
			fileloger.info("put:" + exit);

			return filenameHbase;
			 
		} catch (IOException | AmazonClientException | InterruptedException e) {

			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));

			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new SQLException("Cannot find source file.");
		}
		
	}

	// Prepare the file for Hbase storage incase of s3
		private static String prepareHbaseFileS3(String delimiter, long batchNo, String filename,
				String path, Integer header, Long rowStartPoint) throws JsonProcessingException
		{

			String filenameHbase = filename + "_HBASE";
			String access_key = "";
			String secret_key = "";
			String region_id = "";
			String bucket_nm = "";
			List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 5053, 0, 7,
							"Transferring data into file",
							"select bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053 from bdi_tbl_47;", null, 5055);

			access_key = rs1.get(0).get("bdi_attrib_1038")!=null ? Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1038").toString()):null;
			secret_key = rs1.get(0).get("bdi_attrib_1039")!=null ?Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1039").toString()):null;
			region_id =  rs1.get(0).get("bdi_attrib_1053")!=null ?rs1.get(0).get("bdi_attrib_1053").toString():null;
			rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 5053, 0, 7,
					"Transferring data into file",
					"select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;",
					null, 5055);

			String bucket = rs1.get(0).get("bdi_attrib_215")!=null ? rs1.get(0).get("bdi_attrib_215").toString():null;
			
			AmazonS3URI uri = new AmazonS3URI(bucket);
			
			bucket_nm = uri.getBucket();
			
			String filePath = path.replace(bucket, "");
			
			String filekey = filePath+filename;
			BasicAWSCredentials awsCreds = new BasicAWSCredentials(access_key, secret_key);

			AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
					.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(region_id).build();
			
			S3Object s3object = s3Client.getObject(new GetObjectRequest(bucket_nm, filekey));
			
			
			
			File file = new File(filenameHbase);
			String line;
			try(PrintWriter writer = new PrintWriter(file, "UTF-8");
					BufferedReader reader = new BufferedReader(new InputStreamReader(s3object.getObjectContent())))
			{
				long rowId = rowStartPoint + 1;
				if(header == 1) // skip header if there is one
					reader.readLine(); // skip header	
				
				while ((line = reader.readLine()) != null) {
					writer.append(String.valueOf(rowId)).append(delimiter);
					rowId++;
					writer.append(String.valueOf(batchNo)).append(delimiter);
					writer.append(line).println();
				}
				
				writer.flush();

				TransferManager tm = TransferManagerBuilder.standard().withS3Client(s3Client).build();

				Upload upload = tm.upload(bucket_nm, filenameHbase, file);

				upload.waitForCompletion();
				tm.shutdownNow(true);
				
			}catch (IOException | AmazonClientException | InterruptedException e) {
				
				fileloger.info("stackstacktrace",e);
				
				
				return "";
			}
			
			return "s3a://"+bucket_nm+"/"+filenameHbase; // where tm.upload put it: the bucket's root
		}

	// get hbase cols of this table
	private static List<String> findHbaseCols(Admin admin, String tableName) {
		List<String> cfs = new ArrayList<>();
		try {

			HTableDescriptor tdescriptor = admin.getTableDescriptor(TableName.valueOf(tableName));
			Collection<HColumnDescriptor> cols = tdescriptor.getFamilies();
			for (HColumnDescriptor cf : cols) {
				fileloger.info("col:" + cf.getName());
				cfs.add(new String(cf.getName(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+",0," +  step_no +",Failed to get hbase cols,0,53551,1");
		}
		return cfs;
	}

	// Method to delete the hbase table
	private static void deleteHbaseTbl(Admin admin, String tblNm) {
		try {
			HTableDescriptor[] tableDescriptor = admin.listTables();

			for (int i = 0; i < tableDescriptor.length; i++) {
				fileloger.info(tableDescriptor[i].getNameAsString());

				if (tableDescriptor[i].getNameAsString().equals(tblNm)) {
					admin.disableTable(TableName.valueOf(tblNm));
					admin.deleteTable(TableName.valueOf(tblNm));
				}
			}
		}catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+",0," +  step_no +",Failed to delete hbase tables,0,53551,1");
		}
		
		fileloger.info("Table deleted");
		return;
	}

	// Method to alter table - Add or Delete
	private static void alterHbaseTbl(Admin admin, String tblNm, ArrayList<String> colAlter, boolean isAdd) throws SQLException {

		try {
			if (isAdd) { // alter table add
				for (String family : colAlter)
					admin.addColumn(TableName.valueOf(tblNm), new HColumnDescriptor(family));
			} else {
				for (String family : colAlter)
					admin.deleteColumn(TableName.valueOf(tblNm), family.getBytes());
			}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+",0," +  step_no +",Failed to alter hbase tables,0,53551,1");
			throw new SQLException("Failed to alter hbase tables.");
		}
	}

	protected static void loadStoreFilesToTable(String localPath, String tblNm, String colStr, String delimiter) throws SQLException {

		try {
			List<String> args = new ArrayList<>();

			if (delimiter != null && delimiter.length() > 0)
				args.add("-Dimporttsv.separator=" + delimiter);
			fileloger.info("columns::" + colStr);
			args.add("-Dimporttsv.columns=" + colStr);
			args.add(tblNm);
			args.add(localPath);

			List<String> cmdList = new ArrayList<>();
			cmdList.add("/opt/mapr/hbase/hbase-1.1.8/bin/hbase");
			cmdList.add("org.apache.hadoop.hbase.mapreduce.ImportTsv");
			cmdList.addAll(args);
			String[] cmd = cmdList.toArray(new String[0]);

			fileloger.info(Arrays.toString(cmd));
			fileloger.info("added params:" + String.join(" ", args));
			ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
			Process process = pb.start();
			process.waitFor();

			int exit = process.exitValue();
			fileloger.info("hbase exit code:" + exit);

			if(exit!=0){
				throw new SQLException("HBase Loading file failed.");
			}
		} catch (IOException | InterruptedException | SQLException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+",0," +  step_no +",Failed to load hbase files,0,53551,1");
			throw new SQLException("HBase Loading file failed.");
		}
	}

	// Method to check if table exists with the given name or create a new one
	protected static void createHbaseTbl(Admin admin, String tblNm, LinkedList<String> colNms, int step) {

		jdbcLogger.info(task_id+",0," +  step +",Table Created,,0,0,0");

		try {
			if (admin.tableExists(TableName.valueOf(tblNm))) {
				fileloger.info("Ohh.. this table is already there");
				jdbcLogger.info(task_id+",0,"+step+",Table Created,Table Already Present,1,0,0");
			} else {
				HTableDescriptor tableDescriptorCt = new HTableDescriptor(TableName.valueOf(tblNm));

				List<String> allCols = findHbaseCols(admin, tblNm);
				for (String col : colNms)
					if (!allCols.contains(col)) {
						tableDescriptorCt.addFamily(new HColumnDescriptor(col));
						allCols.add(col);
					}
				admin.createTable(tableDescriptorCt);
				fileloger.info("Table created...");
			}
		} catch (IOException e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
		}
		
		jdbcLogger.info(task_id+",0," +  step +",Table Created,,1,0,0");
	}

	private static String utf8(byte[] buf) {
		CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
		try {
			return decoder.decode(ByteBuffer.wrap(buf)).toString();
		} catch (CharacterCodingException e) {
			return "[INVALID UTF-8]";
		}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	protected static Integer findOperatorType(int tblId, int taskId, int attemptNo, int step) throws Exception {
		
		
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Find operator type,,0,0,0");
		String dbParams = null;
		Integer oType = 0;
		try {

			jdbcLogger.info(task_id+","+attemptNo+","+step+",Retrieving current status and Refresh Type Info,,0,0,0");

			/*
			 * Collect dbParams
			 */
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, tblId);
			for (Map<String, Object> res1 : JsonToMapConveter.getQueryResult(jdbcLogger,fileloger,taskId,attemptNo,step,"",ConstantParams.FIND_OPERATOR_TYPE,params,5055)) {
				oType = (Integer) res1.get("bdi_attrib_3016");
			}
			
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Retrieving current status and Refresh Type Info,,1,0,0");
			return oType;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find operator type,UMDH DB Access error,0,53550,1");
			throw new Exception("Find operator type: UMDH DB Access error.");
		}
		
	}
	
	/**
	 * To get Connection to the destination database
	 */
	public static Connection getConnectionStage(Logger jdbcLogger, Logger filelogger, String service_id,
			int task_id, int attemptNo, Connection connUMDH, int tblId, int step, int s3hive) throws Exception {

		jdbcLogger.info(task_id+","+attemptNo+","+step+",Getting Connection,,0,0,0");

		Connection conn = null;
		
		try {
			/*
			 * Collect dbParams
			 */
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, tblId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,filelogger, task_id, attemptNo, step, "Getting Connection", "SELECT bdi_attrib_238 from bdi_tbl_18 where bdi_attrib_1100 = ?", params, 5055);


			/*
			 * Get the DB params in clear (username and password)
			 */
			String DB_URL = null;
			String DB_USER = null;
			String DB_PW = null;
			
			String params1 = null;
			for (Map<String, Object> res1 : getResult) {
				params1 = (String) res1.get("bdi_attrib_238");
			}

			JSONObject obj = new JSONObject(Decrypt.getDeciphered(params1));

			if (obj.getString("db_type").equalsIgnoreCase("HIVE")) {
				DB_URL = "jdbc:hive2://" + obj.getString("host") + ":" + obj.getString("port") + "/"
						+ obj.getString("dbname");
				
				if (s3hive == 1) {
					Class.forName("com.amazon.hive.jdbc41.HS2Driver");
				}
				else {
					Class.forName("org.apache.hive.jdbc.HiveDriver");
				}
			} else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
				DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port") + "/"
						+ obj.getString("dbname");
				
				Class.forName("com.mysql.jdbc.Driver");
			} else if(obj.getString("db_type").equalsIgnoreCase("AWS")) {
				jdbcLogger.info(task_id+","+attemptNo+","+step+",Getting Connection,,1,0,0");
				return null;
			} else if(obj.getString("db_type").equalsIgnoreCase("HBASE")) {
				return null;
			} else {
				throw new Exception ("Getting Connection: cannot find db type of destination.");
			}

				DB_USER = obj.getString("login");
				DB_PW = obj.getString("pwd");
			
			conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);
			
			nve.myConnTest(conn);
				
		} catch (ClassNotFoundException | SQLException e) {
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Getting Connection,,0,55501,1");
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new SQLException("Unable to connect to destination db.");
		}catch (Exception ne) {
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Getting Connection,,0,55501,1");
			stackTrace = new StringWriter();
			ne.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(ne.getMessage() + "\n" + stackTrace.toString());
			throw new SQLException("Unable to connect to destination db.");
		}
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Getting Connection,,1,0,0");

		return conn;
	}  
	
	public static String findDatabasesId(int bditableid,int task_id,int attemptNo, int step)
	{
		
		jdbcLogger.info(task_id+","+attemptNo+","+step+",Find number of databases are,,0,0,0");

		String dbParams = null;	
		
		 
		try {
			/*
			 * Collect dbParams
			 */
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bditableid);
			System.out.println(bditableid);
			System.out.println("SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+ bditableid);
			List<Map<String, Object>> getResult =JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id, attemptNo, step,"", "SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+ bditableid, null, 5055);
			System.out.println(getResult);
			for (Map<String, Object> res1 : getResult) {
				dbParams = String.valueOf(res1.get("bdi_attrib_1767"));
			}
			System.out.println("The number of the databases are = "+dbParams);
		}catch(Exception e){
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step+",Find the number of databases to connect to.");
		}
		return dbParams;
		
	}
	static {
		fileloger = LoggerFactory.getLogger("timeBased");
		
		jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	}
	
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
			JsonToMapConveter.execUpdateSQL(jdbcLogger , fileloger, task_id, 0, 9, "", updateparam, insertDBParam, 5055);
			
			jdbcLogger.info(task_id+",1," + step_no + ",Query Successfully UPDATED,,1,0,0");
			jdbcLogger.info(task_id+",1," + ++step_no + ",Task and Status Update Success,,0,0,0");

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


			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, 0, "", 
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


			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, task_id, 0, 0, "Getting Connection information", 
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
