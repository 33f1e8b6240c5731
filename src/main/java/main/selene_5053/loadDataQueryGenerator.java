/*
 * Reads a task's JSON inputs from a database row, derives a CSV file name, makes two copies of the
 * input file, and then builds DDL, load and alter SQL for each destination database id before
 * storing all three sets as JSON. main fills the static fields (taskId, attemptNo, fileName,
 * filePath, bdidbTableId, xml), and dataLoadQueryGenerator reads them, so main must run first.
 * Progress rows go to jdbcLogger as comma-separated strings whose last three fields act as status
 * flags. The task is finally marked Success or Failure through
 * JsonToMapConveter.updateTaskDetails.
 */
package main.selene_5053;

import com.edm.internal.JsonToMapConveter;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class loadDataQueryGenerator {
	private final static String service_no = "5053";
	private static int step_no = 0;
	 
	/**
	 * Both loggers are obtained with the same name, service_no, so their output goes to the same
	 * named logger.
	 */
	private static Logger fileloger = LoggerFactory.getLogger(service_no);
	private static Logger jdbcLogger = LoggerFactory.getLogger(service_no);
	
	private static int attemptNo = 0;
	private static int taskId = 0;
	private static String fileName = "";
	private static Integer bdidbTableId = 0;
	private static String  filePath = "";
	/**
	 * Set to 1 by main when the input name contains "xml"; it changes how the CSV name is built.
	 */
	static int xml=0;
	
	public static void main(String[] args) throws SQLException, JsonProcessingException {
		
		try{
			// Expected order is task id, attempt number and log level; a non-numeric id or attempt
			// makes parseInt throw, and the catch block handles it.
			if(args.length!=3){
				throw new Exception("Check Input Parameters");
			}
			taskId = Integer.parseInt(args[0]);
			attemptNo = Integer.parseInt(args[1]);
			String logLevel = args[2];
			String inputs =null;
			List<Map <String,Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, taskId, attemptNo, step_no, "Getting args from bdiapp tasks","select bdi_attrib_562 from bdi_tbl_34 where bdi_attrib_560 = "+taskId,null,5055);
			// Only the first row is used; an empty result throws IndexOutOfBoundsException, which
			// ends in the Failure branch.
			inputs = result.get(0).get("bdi_attrib_562").toString();
			JSONObject obj = new JSONObject(inputs);
			System.out.println("Inputs = "+inputs );
			bdidbTableId  = obj.getInt("bdi_attrib_1100");
			fileName = obj.getString("file_name");
			filePath = obj.getString("file_path");
			
			fileloger.info("bdidbtable id "+bdidbTableId);
			jdbcLogger.info(Integer.toString(taskId)+","+Integer.toString(attemptNo)+","+Integer.toString(1)+","+ service_no +"-Selene.,,0,0,0");
			
			// The check is case-sensitive and matches "xml" anywhere in the name, not only in the
			// extension.
			if(fileName.contains("xml"))
				xml=1;

			StringBuilder br = new StringBuilder();
			// Only the last extension is replaced. For "data.xml" with table id 42, the parts are
			// ["data","xml"], so the name becomes "data_42.csv"; "a.b.txt" becomes "a.b.csv". A
			// name with no dot is left unchanged.
			if(fileName.contains(".")){
				String[] s = fileName.split("\\.");
				for(int i=0;i<s.length-1;i++){
					br.append(s[i]);
					if(i==s.length-2 && xml==1){ // XML inputs get the table id appended to the base name
						br.append("_").append(bdidbTableId);
					}
					br.append(".");
				}
				br.append("csv");
				fileName = br.toString();
			}
			dataLoadQueryGenerator(taskId,bdidbTableId);		


			jdbcLogger.info(Integer.toString(taskId)+","+Integer.toString(attemptNo)+","+Integer.toString(1)+","+service_no+"-Selene.,,1,0,0");
			JsonToMapConveter.updateTaskDetails(fileloger, "Success",taskId , "Ingestion", null,5055);

		} catch (Exception e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n" +stackTrace.toString());
			JsonToMapConveter.updateTaskDetails(fileloger, "Failure",taskId , "Ingestion", e.getMessage(),5055);
			jdbcLogger.info(Integer.toString(taskId)+","+Integer.toString(attemptNo)+","+Integer.toString(1)+","+service_no+"-Selene.,"+e.getMessage()+",0,0,1");
		}

	}

	private static void dataLoadQueryGenerator(int taskId, int bdidbTableId)throws Exception{

		LinkedHashMap<String, String> dl_ddl_sql = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> dl_sqlquery_txt = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> di_alter_ddl_sql = new LinkedHashMap<String, String>();
		
		
		String databasesId = Service.findDatabasesId(bdidbTableId,taskId,attemptNo, 1);
		Integer operatorType =Service.findOperatorType(bdidbTableId,taskId,attemptNo, 7);

		// filePath and fileName are joined directly, so filePath must end with a separator.
		// Non-zero cp exit codes are only printed, and start failures are logged while processing
		// continues.
		ProcessBuilder pb = new ProcessBuilder("cp", filePath+fileName, filePath+fileName+".ORIGINAL" );
		ProcessBuilder pb1 = new ProcessBuilder("cp", filePath+fileName, filePath+fileName+".dat" );
		Process process;
		System.out.println("Run echo command");
		try {
			process = pb.start();
			System.out.println(pb.command().toString());
			int errCode = process.waitFor();
			process = pb1.start();
			System.out.println(pb1.command().toString());
			int errCode1 = process.waitFor();

			System.out.println("error codes = " +errCode);
			System.out.println("error codes = " +errCode1);
			System.out.println("Echo copy command executed, any errors? "+(errCode == 0 && errCode1 == 0 ? "No" : "Yes"));
			jdbcLogger.info(Integer.toString(taskId)+","+Integer.toString(attemptNo)+","+step_no+", Copied the file with ORIGINAL tag,,1,0,0");
			} catch (Exception e) {
				e.printStackTrace();
				jdbcLogger.error(Integer.toString(taskId)+","+Integer.toString(attemptNo)+","+step_no+", Cannot copy the file has exception "+e.getMessage()+",0,53520,1");
			fileloger.error(e.getMessage());
		}
		

		// Each id is later parsed with Integer.parseInt, so ids must be numeric with no
		// surrounding spaces.
		String [] databases = databasesId.split(",");
		for(String database_id:databases){

			String[] result=null;

			// Ids for which check_if_s3_sftp returns true get no SQL and no map entries.
			if (!Service.check_if_s3_sftp(database_id))
			{

				Service.retrieveTblStatusAndRefreshType(bdidbTableId,taskId,attemptNo, 4,database_id);
				String dbType = Service.findQueryType(bdidbTableId,taskId,attemptNo, 5,Integer.parseInt(database_id));
				System.out.println(dbType + " dbtype");
				String dbName = "";
				// dbName stays empty for TEXTFILE, AWS and S3 types.
				if (!(dbType.equalsIgnoreCase("TEXTFILE")||(dbType.equalsIgnoreCase("AWS"))||(dbType.equalsIgnoreCase("S3")))){
					dbName = Service.findQueryName(bdidbTableId,taskId,attemptNo, 6,Integer.parseInt(database_id));
				}


				Service.findFilePath(taskId,attemptNo, 3);
				System.out.println("120 dbName = "+dbName);
				System.out.println("120 filePath = "+filePath);
				System.out.println("120 fileName = "+fileName);
				System.out.println("120 operatorType = "+operatorType);
				System.out.println("DBTYPE = "+dbType);
				fileloger.info(dbName+" =dbName");
				fileloger.info(filePath+" =filePath");
				fileloger.info(fileName+" =fileName");
				fileloger.info(operatorType+" =operatorType");
				fileloger.info(bdidbTableId+" =TableID");
				// HBASE, AWS and TEXTFILE use continue, which skips the map updates. Any unlisted
				// type throws, which aborts the whole method before updateattributes runs.
				switch(dbType.toUpperCase())
				{
				case "HIVE":
					Service.createDatabase(fileloger,jdbcLogger,dbType,dbName,Integer.parseInt(database_id));
					result = Service.generateQueryHive( filePath, fileName, bdidbTableId,taskId,attemptNo, dbName,operatorType,8,dbType);
					break;
				case "MYSQL":
					Service.createDatabase(fileloger,jdbcLogger,dbType,dbName,Integer.parseInt(database_id));

					result = Service.generateQueryMySQL( filePath, fileName, bdidbTableId,taskId,attemptNo, dbName,8);
					break;
				
				
				case "REDSHIFT":

					RedShift.generateQueryRedShift(fileName,bdidbTableId,taskId,attemptNo,filePath);
					break;
					
				case "ORACLE":

					result = OracleQueryCreator.generateQueryOracle( fileName,bdidbTableId,taskId,attemptNo, dbName,8,database_id);
					break;

				case "HBASE":
					Service.generateQueryHbase(filePath, fileName, bdidbTableId, taskId, attemptNo, 8);
					continue;
				case "AWS":

					continue;
				case "TEXTFILE":

					continue;
				default:
					throw new Exception("Generate query: cannot find db type of destination.");
				}//end of switch:

				// REDSHIFT leaves result null, so it must skip the map updates below.
				if(dbType.equalsIgnoreCase("Redshift"))
				{
					continue;
				}
				else
				{
					// result must hold at least three entries: DDL, load query and alter DDL. The
					// LinkedHashMaps keep them in database-id order.
					dl_ddl_sql.put(database_id, result[0]);
					dl_sqlquery_txt.put(database_id, result[1]);
					di_alter_ddl_sql.put(database_id, result[2]);
				}

			}
		}
		// If no id produced SQL, each map is empty and serializes as "{}".
		JSONObject ddlJson = new JSONObject(dl_ddl_sql);
		JSONObject loadJson = new JSONObject(dl_sqlquery_txt);
		JSONObject alterJson = new JSONObject(di_alter_ddl_sql);
		// The three JSON strings are written together once, after every id has been processed.
		Service.updateattributes(ddlJson.toString(),loadJson.toString(),alterJson.toString(),bdidbTableId);
	}//end of generateQuery



}
