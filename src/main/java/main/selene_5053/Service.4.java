package main.selene_5053;
import com.edm.internal.JsonToMapConveter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.apache.hadoop.hbase.client.Admin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service
{
	public static String tableName = null;
	public static String tableNamePattern = null;
	public static int  tableFormat = 0;
	public static String file_delimiter = "";
	public static String layout = null;
	public static String dl_ddl_sql = null;
	public static int  data_refresh_type = 0;
	public static int  history_build_flg = 0;
	public static int  source_change_status = 0;
	private static String hadoopPath="";
	private static int step_no=0;
	private static Logger fileloger= LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");  
	private static StringWriter stackTrace;
	private static int new_col_flg = 0;
	private static int del_col_flg = 0;

	private static Integer header = 0;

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
        		tableName = (String) res1.get("bdi_attrib_1102");
        		tableNamePattern = res1.get("bdi_attrib_1120") != null ? (String) res1.get("bdi_attrib_1120") : null ;
				tableFormat = res1.get("bdi_attrib_1107") != null ? (Integer) res1.get("bdi_attrib_1107") : 0 ;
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
						if(type.equalsIgnoreCase("file type")){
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
					regx.append(".{"+rs.get("bdi_attrib_1370")+"}");
				
				regx.append("(.{"+rs.get("bdi_attrib_921")+"})");

				append.add(rs.get("bdi_attrib_1364")+":");
				firstColumnJoined.add((String) rs.get("bdi_attrib_1364"));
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
	        
	        LinkedList<String> colInsert = new LinkedList<>();
	        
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

						new ArrayList<>();
							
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
							new ArrayList<>();
							colAddAlterJoinc2 = null;
							try {
								LinkedHashMap<Integer,Object> params = new LinkedHashMap<>();
				        		params.put(1, bdidbTableId);
				        		List<Map<String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5055);

								new ArrayList<>();
									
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

								new ArrayList<>();
									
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
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,1,0,0");
    }

}
