package main.selene_5053;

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
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service {
	static NullValueFound nve = new NullValueFound();

	private static int step_no = 0;
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static StringWriter stackTrace;

	/*-----------------------Hbase----------------------*/

	// get hbase connection
	private static Admin getHbaseAdmin() throws SQLException {
		Admin admin = null;
		Configuration conf = HBaseConfiguration.create();
		try (org.apache.hadoop.hbase.client.Connection connection = ConnectionFactory.createConnection(conf)) {
			conf.set("hbase.zookeeper.quorum", "zk1.hbase.example,zk2.hbase.example,zk3.hbase.example");
			conf.set("hbase.zookeeper.property.clientPort", "5181");
			admin = connection.getAdmin();
			fileloger.info("hbase connection success");
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0," +  step_no +",Failed to get hbase connection,0,53551,1");
			throw new SQLException("Failed to get hbase connection....");
		}
		return admin;
	}

	// Prepare the file for Hbase storage
	private static String prepareHbaseFile(String delimeter, long batchNo, String filename, String path,
			Integer header, Long rowStartPoint) throws SQLException {

		
		String filenameHbase = filename + "_HBASE";

		path = path + "/";
		fileloger.info(path);

		File file = new File(path + filenameHbase);

		String line;
		try {
			PrintWriter writer = new PrintWriter(file, "UTF-8");

			FileInputStream fis = new FileInputStream(path + filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			long rowId = rowStartPoint + 1;
			fileloger.info("has header:" + header);
			if(header == 1) // skip header if there is one
				reader.readLine(); // skip header

			while ((line = reader.readLine()) != null) {
				writer.append(String.valueOf(rowId)).append(delimeter);
				writer.append(String.valueOf(batchNo)).append(delimeter);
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
		private static String prepareHbaseFileS3(String delimeter, long batchNo, String filename,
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
			try(PrintWriter writer = new PrintWriter(file, "UTF-8");)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(s3object.getObjectContent()));
				long rowId = rowStartPoint + 1;
				if(header == 1) // skip header if there is one
					reader.readLine(); // skip header	
				
				while ((line = reader.readLine()) != null) {
					writer.append(String.valueOf(rowId)).append(delimeter);
					rowId++;
					writer.append(String.valueOf(batchNo)).append(delimeter);
					writer.append(line).println();
				}
				
				writer.flush();

				TransferManager tm = TransferManagerBuilder.standard().withS3Client(s3Client).build();

				Upload uplpad = tm.upload(bucket_nm, filenameHbase, file);

				uplpad.waitForCompletion();
				
			}catch (IOException | AmazonClientException | InterruptedException e) {
				
				fileloger.info("stackstacktrace",e);
				
				
				return "";
			}
			
			return "s3a://"+bucket_nm+"/"+filePath+"/"+filenameHbase;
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
			jdbcLogger.info("9,0," +  step_no +",Failed to get hbase cols,0,53551,1");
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
			jdbcLogger.info("9,0," +  step_no +",Failed to delete hbase tables,0,53551,1");
		}
		
		fileloger.info("Table deleted");
		return;
	}

	// Method to alter table - Add or Delete
	private static void alterHbaseTbl(Admin admin, String tblNm, ArrayList<String> colAlter, boolean isAdd) {

		try {
			if (isAdd) { // alter table add
				for (String dp : colAlter)
					admin.addColumn(TableName.valueOf(tblNm), new HColumnDescriptor(dp));
			} else {
				for (String dp : colAlter)
					admin.deleteColumn(TableName.valueOf(tblNm), dp.getBytes());
			}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0," +  step_no +",Failed to alter hbase tables,0,53551,1");
		}
	}

	protected static void loadStoreFilesToTable(String localPath, String tblNm, String colStr, String delimeter) throws SQLException {

		try {
			List<String> args = new ArrayList<>();

			if (delimeter != null && delimeter.length() > 0)
				args.add("-Dimporttsv.separator=" + delimeter);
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
			ProcessBuilder pb = new ProcessBuilder(cmd);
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
			jdbcLogger.info("9,0," +  step_no +",Failed to load hbase files,0,53551,1");
			throw new SQLException("HBase Loading file failed.");
		}
	}

	// Method to check if table exists with the given name or create a new one
	protected static void createHbaseTbl(Admin admin, String tblNm, LinkedList<String> colNms, int step) {

		jdbcLogger.info("9,0," +  step +",Table Created,,0,0,0");

		try {
			if (admin.tableExists(TableName.valueOf(tblNm))) {
				fileloger.info("Ohh.. this table is already there");
				jdbcLogger.info("9,0,"+step+",Table Created,Table Already Present,1,0,0");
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
		
		jdbcLogger.info("9,0," +  step +",Table Created,,1,0,0");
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
		
		
		jdbcLogger.info("9,"+attemptNo+","+step+",Find operator type,,0,0,0");
		String dbParams = null;
		Integer oType = 0;
		try {

			jdbcLogger.info("9,"+attemptNo+","+step+",Retrieving current status and Refresh Type Info,,0,0,0");

			/*
			 * Collect dbParams
			 */
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object bdidb_tbl_id_param = (Object)tblId;
			params.put(1, bdidb_tbl_id_param);
			
			jdbcLogger.info("9,"+attemptNo+","+step+",Retrieving current status and Refresh Type Info,,1,0,0");
			return oType;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Find operator type,UMDH DB Access error,0,53550,1");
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
			Object bdidb_tbl_id_param = (Object)tblId;
			params.put(1, bdidb_tbl_id_param);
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
			Object bdidb_tbl_id_param = (Object)bditableid;
			params.put(1, bdidb_tbl_id_param);
			System.out.println(bdidb_tbl_id_param);
			System.out.println("SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+ bdidb_tbl_id_param);
			List<Map<String, Object>> getResult =JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id, attemptNo, step,"", "SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+ bdidb_tbl_id_param, null, 5055);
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

}
