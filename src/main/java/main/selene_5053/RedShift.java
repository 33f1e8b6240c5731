package main.selene_5053;

import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.LogBack;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the Redshift CREATE and COPY statements for one table and appends them, keyed by database
 * id, to JSON held in bdi_tbl_71; run status is written to bdi_tbl_34.
 */
public class RedShift 
{
	private static LogBack logger = null;
	/**
	 * Keys must be lowercase because the column type is lowercased before lookup; a type missing
	 * here is logged and its column is left out of both the table and the fixed-width spec.
	 */
	private static Map<String, String> typeConversion = new HashMap<String, String>() 
	{
        {
            put("string", "varchar");
            put("varchar", "varchar");
            put("varchar2", "varchar");
            put("integer", "integer");
            put("int", "integer");
            put("bigint", "bigint");
            put("smallint", "smallint");
            put("decimal", "decimal");
            put("float", "real");
            put("decimal", "decimal");
            put("double", "double precision");
            put("double precision", "double precision");
            put("real", "real");
            put("char", "char");
            put("date", "date");
            put("datetime", "timestamptz");
            put("timestamp", "timestamptz");
            put("number", "integer");
        }
    };
	
	/**
	 * Joins several statements into one stored string; delimiter format 3 uses only its first
	 * character, '|'.
	 */
	static final String SEPARATOR = "|@||~|";
	
	/**
	 * Filled by generateCreateTableQuery and read by the fixed-width COPY option, so the create
	 * query must be built first; insertion order keeps the widths in column order.
	 */
	private static Map<String,Integer> attributeSizes = new LinkedHashMap<String,Integer>();
	
	private static Logger fileloger = LoggerFactory.getLogger("5053"); // here 5053 is the service no
	
    /**
     * The create query is pushed before the copy query because building it fills attributeSizes,
     * which the fixed-width option reads.
     */
    public static void generateQueryRedShift(String fileName, Integer tableId,Integer taskId,int attemptNum, String filePath) throws JsonProcessingException
    {
      // Every helper logs through this static field, so it must be set before any of them runs.
      logger = new LogBack();
        
        logger.info("Fetching query info...");
        List<Map<String, Object>> queryInfo = JsonToMapConveter.getQueryResult(fileloger, fileloger, tableId, 0, 0, "", "select bdt.bdi_attrib_1102,bdt.bdi_attrib_1107,bdt.bdi_attrib_1106, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896 from bdi_tbl_49 as bdt INNER join bdi_tbl_71 \tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_43 t43 on bdit.bdi_attrib_871 = t43.bdi_attrib_871 WHERE bdt.bdi_attrib_1100="+tableId, null, 5053);
        logger.info("Query Info : "+ queryInfo.toString());
        
        // With no metadata row nothing is pushed and no status is written.
        if (queryInfo.isEmpty()) {
        	logger.info("Empty list found! Exiting...");
            return;
		}
        
        String tableName = (queryInfo.get(0).get("bdi_attrib_1102") != null) ? (String) queryInfo.get(0).get("bdi_attrib_1102") : null;
        // Defaults when a value is null: storage 0 adds no FORMAT clause, table format 3 gives the
        // '|' delimiter, and header 0 adds no IGNOREHEADER.
        int storageFormat = (queryInfo.get(0).get("bdi_attrib_1107") != null) ? (int) queryInfo.get(0).get("bdi_attrib_1107") : 0;
        String delimiter = (queryInfo.get(0).get("bdi_attrib_882") != null) ? (String) queryInfo.get(0).get("bdi_attrib_882") : null;
        int tableFormat = (queryInfo.get(0).get("bdi_attrib_1106") != null) ? (int) queryInfo.get(0).get("bdi_attrib_1106") : 3;
        // The CASE column is read as a Long and narrowed; it is null when neither branch matches,
        // which falls back to 0.
        int header = (queryInfo.get(0).get("bdi_attrib_883") != null) ? (int) ((long)queryInfo.get(0).get("bdi_attrib_883")) : 0;
        
        pushQueryToSQL(tableId, "bdi_attrib_1749", generateCreateTableQuery(tableName, "select bdi_attrib_1364,bdi_attrib_1365,bdi_attrib_1371  from bdi_tbl_57 where bdi_attrib_1100 = " + tableId),taskId);
        pushQueryToSQL(tableId, "bdi_attrib_1751", generateCopyQueryToRedShift(tableName,fileName,tableFormat,delimiter,storageFormat,header,filePath),taskId);
    }

    @SuppressWarnings("unused")
	private static void queryUpdateSQL(LogBack logger,String query, int taskId) throws JsonProcessingException 
    {
        try 
        {
            JsonToMapConveter.execUpdateSQL(fileloger, fileloger, taskId, 0, 0, "", query, null, 5053);
        } 
        catch (Exception e) 
        {
            logger.error("Unable to run update query to SQL table");
            logger.stackTrace(e);
            updateSQLStatus(25,taskId,e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    
    /**
     * The attribute holds a JSON object mapping database id to SEPARATOR-joined queries, so each
     * call appends; for example {"7":"q1"} plus q2 becomes {"7":"q1|@||~|q2"}.
     */
    private static void pushQueryToSQL(Integer tableId, String attribute, String query, int taskId) throws JsonProcessingException 
    {
        JSONObject jsonQuery = null;
        
        try
        {
            jsonQuery = new JSONObject(JsonToMapConveter.getQueryResult(fileloger, fileloger, taskId, 0, 0, "", String.format("SELECT %s FROM bdi_tbl_71 WHERE bdi_attrib_1100 = %s", attribute, tableId), null, 5053).get(0).get(attribute).toString());
            logger.info(new StringBuilder().append("Found current json ").append(hideCredentials(jsonQuery.toString())));
        }
        catch(Exception e)
        {
            // If the stored JSON can't be read, it starts empty and overwrites the old value, and
            // status 25 is recorded while the run goes on.
            jsonQuery = new JSONObject();
    		logger.warn("Could not extract existing json");
            logger.stackTrace(e);
            updateSQLStatus(25,taskId,e.getMessage());
        }

        String databaseId = JsonToMapConveter.getQueryResult(fileloger, fileloger, taskId, 0, 0, "", "SELECT bdi_attrib_1767 from bdi_tbl_71 where bdi_attrib_1100="+tableId, null, 5053).get(0).get("bdi_attrib_1767").toString();
        
        StringBuilder queries = new StringBuilder();
        try
        {
            // A database id with no entry yet throws here, so the list starts with this query
            // alone.
            queries.append(jsonQuery.get(databaseId).toString());
            queries.append(SEPARATOR).append(query);
        }
        catch(Exception e)
        {
			logger.info("Found empty JSON");
            queries.append(query);
            updateSQLStatus(25,taskId,e.getMessage());
        }

        jsonQuery.put(databaseId, queries);

        logger.info(String.format("JSONQuery %s", hideCredentials(jsonQuery.toString())));

        // Backslashes are doubled before quotes are escaped; in the other order the backslashes
        // added for quotes would be doubled again.
        String updateQuery = String.format("UPDATE bdi_tbl_71 SET %s = \"%s\" WHERE bdi_attrib_1100 = %s", attribute, jsonQuery.toString().replace("\\", "\\\\").replace("\"", "\\\""), tableId);

        queryUpdateSQL(logger,updateQuery, taskId);

        logger.info(String.format("Uploaded %s for attribute %s", hideCredentials(query), attribute));
        // Status 100 is written last, so it replaces any 25 recorded earlier in this call.
        updateSQLStatus(100,taskId,"null");
    }

    // the copy query carries the S3 keys: they are kept out of the logs
    private static String hideCredentials(String text)
    {
        // Matches only the lowercase "credentials '...'" form built by the copy query.
        return text.replaceAll("credentials '[^']*'", "credentials '****'");
    }
    
	private static String generateCreateTableQuery(String tableName, String query) throws JsonProcessingException
    {
        logger.info(String.format("Generating creation table query for %s", tableName));
        List<Map<String, Object>> attributes = JsonToMapConveter.getQueryResult(fileloger, fileloger, 0, 0, 0, "", query, null, 5053);

        StringBuilder formedAttributes = new StringBuilder();
        // Cleared on each call so widths from an earlier table don't leak into this one's
        // fixed-width spec.
        attributeSizes.clear();

        for (Map<String,Object> attribute : attributes) 
        {
            String attrName = (String) attribute.get("bdi_attrib_1364");
            // A null type throws NullPointerException.
            String attrType = ((String) attribute.get("bdi_attrib_1365")).toLowerCase();
            
            logger.info(String.format("Parsing attribute %s of type %s", attrName,attrType));

            if(typeConversion.containsKey(attrType))
            {
                formedAttributes.append(attrName+" ");
                
                String convertedType = typeConversion.get(attrType);

                formedAttributes.append(convertedType);

                if(convertedType.contentEquals("varchar") || convertedType.contentEquals("char"))
                {
                    // Only varchar and char take a length, for example name varchar(20).
                    int varSize = (int) attribute.get("bdi_attrib_1371");
                    formedAttributes.append("("+varSize+")");
                }
                // Every converted column records its size, because the fixed-width spec needs a
                // width for each column.
                attributeSizes.put(attrName,(Integer) attribute.get("bdi_attrib_1371"));
                formedAttributes.append(",");
            }
            else
            {
                logger.error("Could not find a conversion for "+attrType);
            }
        }

        // Drops the trailing comma; when no column converts, the builder is empty and this throws
        // StringIndexOutOfBoundsException.
        formedAttributes.deleteCharAt(formedAttributes.length()-1);

        // Result is like "drop table if exists t;|@||~|create table t(id integer,name
        // varchar(20));", with SEPARATOR splitting the two statements.
        return String.format("drop table if exists %s;%screate table %s(%s);", tableName, SEPARATOR ,tableName, formedAttributes);
    }

	private static String generateCopyQueryToRedShift(String tableName, String fileName, int tableFormat, String delimiter, int tableStorage, int header, String filePath) throws JsonProcessingException
    {
        StringBuilder options = new StringBuilder();

        logger.info(String.format("Generating copy query for table %s with values (tableFormat = %d,delimiter = %s,tableStorage = %d,header = %d)", tableName, tableFormat,delimiter,tableStorage,header));

        switch (tableFormat)
        {
            case 1:
            {
                // Produces, for example, fixedwidth 'id:10,name:20' from attributeSizes.
                options.append("fixedwidth '");				// Setting the "FIXEDWIDTH" parameter with all the attributes and their sizes.
                for (Map.Entry<String,Integer> attribute : attributeSizes.entrySet()) 
                {
                   options.append(String.format("%s:%d,", attribute.getKey(),attribute.getValue()));		
                }
                options.deleteCharAt(options.length()-1);					// Deleting the , at the end of the last attribute to conform with the syntax of the copy command
                options.append("'");										// Closing the "FIXEDWIDTH" parameter
                break;
            }
            case 2:
                String limiter = parseDelimiter(delimiter);

                // An unrecognised delimiter name adds no delimiter option at all.
                if(!limiter.isEmpty())
                {
                    options.append(String.format("delimiter '%s'", limiter));
                }
                break;
            case 3:
                options.append(String.format("delimiter '%s'", SEPARATOR.charAt(0)));
                break;
            default:
                logger.error("Could not parse tableFormat "+tableFormat);
                break;
        }
        
        if(header == 1)
        {
            options.append(" IGNOREHEADER 1");
        }

		switch (tableStorage)
        {
            case 2:
            	options.append(" FORMAT AS PARQUET");
                break;
            default:
            	logger.warn(String.format("Could not support storage format value %d", tableStorage));
                break;
        }

        String query = "select bdi_attrib_3000 from bdi_tbl_18 as s inner join bdi_tbl_19 as c ON s.bdi_attrib_170 = c.bdi_attrib_170 where c.bdi_attrib_173 =2;";
		
        // The first matching row holds an encrypted JSON with access_key and secret_key;
        // decryption or parse errors are not caught here and propagate.
        String encryptedCreds = (String) JsonToMapConveter.getQueryResult(fileloger, fileloger, 0, 0, 0,"", query,null, 5053).get(0).get("bdi_attrib_3000"); 
        JSONObject creds = new JSONObject(Decrypt.getDeciphered(encryptedCreds));
        try
        {
			logger.info("Generating copy query...");
            return String.format("copy %s from '%s%s' credentials 'aws_access_key_id=%s;aws_secret_access_key=%s' %s;", tableName, filePath,fileName,creds.getString("access_key") ,creds.getString("secret_key"), options);			// Returns the copy query
        }
        catch(Exception e)
        {
            logger.error("Could not access S3 Creds");
            logger.stackTrace(e);
            // An empty string is still pushed as the copy query.
            return "";
        }
    }
	
	private static String parseDelimiter(String delimiter) 
    {
        // String.valueOf turns null into "null", which falls to the default.
        switch (String.valueOf(delimiter)) {
            case "comma":
                return ",";
            case "pipe":
                return "|";
            case "tilde":
                return "~";
            case "tab":
                // Returns backslash and t as two characters, so the COPY text carries the \t
                // escape.
                return "\\t";
            default:
                logger.error(String.format("Could not parse delimiter %S",delimiter));
                return "";
        }

    }

    @SuppressWarnings("unused")
	private static String generateInsertQuery(String tableName,List<List<String>> insertRows)
    {
        StringBuilder rows = new StringBuilder();

        for (List<String> row : insertRows)
        {
            // Relies on List.toString, so ["1", "a"] becomes (1, a) with values unquoted.
            rows.append(row.toString().replace("[", "(").replace("]", ")") + ",");
        }

        // An empty row list throws here.
        rows.deleteCharAt(rows.length()-1);

        return String.format("insert into %s values %s;",tableName,rows);
    }
    
    @SuppressWarnings("unused")
	private static String generateAlterQuery(String tableName, String column, String newValue, int type)
    {
        // 0 = Add, 1 = Remove, 2 = Rename, 3 = Change
        String alterStatement = "";

        switch (type)
        {
            case 0:
                alterStatement = String.format("add column %s %s ", column,newValue);
                break;
            case 1:
                alterStatement = String.format("drop column %s" , column);
                break;
            case 2:
                alterStatement = String.format("rename column %s to %s" , column,newValue);
                break;
            case 3:
                alterStatement = String.format("alter column %s type %s" ,column,newValue);
                break;
            default:
            	logger.error("Alter Query type mismatch... Returning an empty string");
                return "";
        }

        return String.format("alter table %s %s;", tableName,alterStatement);

    }

    @SuppressWarnings("unused")
	private static String generateSelectQuery(String tableName,List<String> attributeList, List<String> filters) 
    {
        StringBuilder attributes = new StringBuilder("");
        StringBuilder expressions = new StringBuilder("");

        for (String attribute : attributeList) 
        {
            attributes.append(attribute).append(",");
        }

        if(attributes.length()>0)
        {
            attributes.deleteCharAt(attributes.length()-1);
        }

        if (!filters.isEmpty()) 
        {
            for (String filter : filters) 
            {
                expressions.append(filter + " ");
            }
        }

        // Filters are joined by spaces, for example ["where a=1"] gives "select a,b from t where
        // a=1 ;".
        return String.format("select %s from %s %s;", attributes, tableName,expressions);
    }
    
    private static void updateSQLStatus(int statusCode,int taskId,String errorMsg) throws JsonProcessingException
    {
        final int request_status_id = 5150;
        final int completion_status = 0;

        String sql = new StringBuilder().append("update bdi_tbl_34 set bdi_attrib_511 = ").append(request_status_id)
                .append(", bdi_attrib_568=now(), bdi_attrib_569=").append(statusCode)
                .append(",bdi_attrib_572='").append(errorMsg == null ? null : errorMsg.replace("'", "''"))
                .append("' , bdi_attrib_578=").append(completion_status).append(" where bdi_attrib_560=").append(taskId).toString();
	
        logger.info(String.format("Updating status : %s", sql));
        
        JsonToMapConveter.execUpdateSQL(fileloger, fileloger, 0, 0, 0, "", sql, null, 5053);
    }
    
    public static void main(String args[])
    {
    	logger = new LogBack();
    	logger.dropCollection();
    }
}
