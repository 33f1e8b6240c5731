/*
 * Loads comma-separated text into an HBase table with a MapReduce job that writes HFiles and then
 * bulk-loads them. Each input line passes through BulkLoadMap, which turns it into one Put keyed
 * by its first field. configureIncrementalLoad then sorts and partitions those Puts to match the
 * table's regions, and HFileOutputFormat2 writes them under the output path. Only after the job
 * succeeds does LoadIncrementalHFiles move the files into the table. runJob does this for callers
 * and returns success as a boolean; main does the same from command-line arguments with the older
 * HTable API.
 */
package main.selene_5053;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FsShell;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.RegionLocator;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.io.ImmutableBytesWritable;
import org.apache.hadoop.hbase.mapreduce.HFileOutputFormat2;
import org.apache.hadoop.hbase.mapreduce.LoadIncrementalHFiles;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HBaseBulkLoad {

	static Logger logger = LoggerFactory.getLogger(HBaseBulkLoad.class);
	/**
	 * Its order and length fix the line layout: field 1 goes to personal and field 2 to
	 * professional, so a line needs at least three fields.
	 */
	static String[] families = {"personal", "professional"};


	public static class BulkLoadMap 
	extends Mapper<LongWritable, Text, ImmutableBytesWritable, Put> {
		@Override
		public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
                    
                    try {
                    logger.info("map inside");
			String[] valueStrSplit = value.toString().split(",");
			String hkey = valueStrSplit[0];
                        
                        logger.info("mapkey"+hkey);
			byte[] rowKey = Bytes.toBytes(hkey);
			ImmutableBytesWritable HKey = new ImmutableBytesWritable(rowKey);

			Put HPut = new Put(rowKey);
			for(int i = 0 ; i < families.length ; i++) {
				String family = families[i];
				String column = "";
				String hvalue = valueStrSplit[i+1];

				byte[] cell = Bytes.toBytes(hvalue);
				HPut.add(Bytes.toBytes(family), Bytes.toBytes(column), cell);
			}
                        logger.info("map outside");
			context.write(HKey, HPut);
                    } catch(Exception e) {
                        logger.error("Context" , e);
                    }
		}

	}

	/**
	 * Returns true only when the job succeeds and the load steps finish without an exception; any
	 * exception is logged and gives false. The connection is closed by try-with-resources and the
	 * table in finally.
	 */
	public static boolean runJob(Configuration conf, String tblNm, String inputPath, String outputPath) {

		boolean res = false;

                Table hTable = null;
		try( Connection connection = ConnectionFactory.createConnection(conf)){

			Job job = Job.getInstance(conf, "ExampleRead");
			    
			job.setJarByClass(HBaseBulkLoad.class);     // class that contains mapper

			job.setMapperClass(BulkLoadMap.class); 
			job.setMapOutputKeyClass(ImmutableBytesWritable.class);
			job.setMapOutputValueClass(Put.class);
			// With speculation off, each task has a single running attempt.
			job.setSpeculativeExecution(false);
			job.setReduceSpeculativeExecution(false);
			job.setInputFormatClass(TextInputFormat.class);
			job.setOutputFormatClass(HFileOutputFormat2.class);

			FileInputFormat.setInputPaths(job, inputPath);
			// FileOutputFormat fails the job if this directory already exists, so each run needs a
			// fresh output path.
			FileOutputFormat.setOutputPath(job, new Path(outputPath));

			hTable = connection.getTable(TableName.valueOf(tblNm));
			RegionLocator regionLocator = connection.getRegionLocator(TableName.valueOf(tblNm));
                    
			// Reads the table's region boundaries to set up a total-order partitioner and one
			// reduce task per region, so each HFile fits a single region. It must run after the
			// output path is set and before submission.
			HFileOutputFormat2.configureIncrementalLoad(job, hTable, regionLocator);
			
			//Submit the job
			boolean jobState = job.waitForCompletion(true);
			
			if(jobState) {
				// FsShell runs hadoop fs commands: it copies in a fixed file, then opens up
				// permissions on the input path recursively before the load.
				FsShell shell = new FsShell(conf);
				shell.run(new String[] { "-put", "/bdiuser/bdiapp/dev/edmpp/dev/convertcsv.txt", "convertcsv.txt"});
                                shell.run(new String[] { "-chmod", "-R", "777", inputPath });
				
				LoadIncrementalHFiles loader = new LoadIncrementalHFiles(conf);
				try (Admin admin = connection.getAdmin()) {
					// Moves the finished HFiles from the output path into the table's regions.
					loader.doBulkLoad(new Path(outputPath), admin, hTable, regionLocator);
				}
			}else 	{
				System.out.println("loading failed");
				logger.error("loading failed.");
			}
			regionLocator.close();
                        
			System.out.println("load finished");
			// Set only after the load steps return, so an exception in them leaves res false.
			res = jobState;
		}catch(Exception ex) {

			logger.error("stacktrace", ex);
		}finally{
                    if(hTable != null) {
                        try {
                            hTable.close();
                        } catch (IOException ex) {
                            logger.error("context", ex);
                            
                        }
                    }
                }
                
		return res;
	}


	/**
	 * Expects the input path in args[0], the output path in args[1] and the table name in args[2].
	 * A failed job exits with status 1; only IllegalArgumentException is caught here, and others
	 * leave main.
	 */
	public static void main(String args[]) throws Exception{
		Configuration conf = HBaseConfiguration.create();
		String inputPath = args[0]; 
		String outputPath = args[1];
                HTable hTable = null;

		try {
                    
                    Job job = Job.getInstance(conf, "ExampleRead");
                   

                    job.setJarByClass(HBaseBulkLoad.class);     // class that contains mapper

                    job.setMapperClass(BulkLoadMap.class); 

                    job.setMapOutputKeyClass(ImmutableBytesWritable.class);
                    job.setMapOutputValueClass(Put.class);
                    job.setSpeculativeExecution(false);
                    job.setReduceSpeculativeExecution(false);
                    job.setInputFormatClass(TextInputFormat.class);
                    job.setOutputFormatClass(HFileOutputFormat2.class);

                    FileInputFormat.setInputPaths(job, inputPath);
                     FileOutputFormat.setOutputPath(job, new Path(outputPath));

                    hTable = new HTable(conf, args[2]);

                    // This single-table overload looks up the region boundaries itself through
                    // hTable.
                    HFileOutputFormat2.configureIncrementalLoad(job, hTable);



                    if (job.waitForCompletion(true)) {
                            FsShell shell = new FsShell(conf);
                            shell.run(new String[] { "-put", "/bdiuser/bdiapp/dev/edmpp/dev/convertcsv.txt", "convertcsv.txt"});
                            shell.run(new String[] { "-chmod", "-R", "777", args[1] });


                            LoadIncrementalHFiles loader = new LoadIncrementalHFiles(conf);
                            loader.doBulkLoad(new Path(outputPath), hTable);


                    }else 	{
                            logger.error("loading failed.");
                            System.exit(1);
                    }
                }catch(IllegalArgumentException ex) {
                        logger.error("context", ex);

                } finally {
                     if (hTable != null)
                        hTable.close();

                }
	}
}
