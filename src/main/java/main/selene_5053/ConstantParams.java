/*
 * Holds the SQL text that other code runs against the metadata tables, plus two small lookups that
 * turn a code into text. Most queries end in a ? placeholder for a prepared statement. Some end in
 * a bare = or use %s, so the caller appends or formats the key into the text itself. getFileFormat
 * maps a numeric format code to a storage format name, and hbaseSqls picks one of two column
 * queries by operation name. Nothing here keeps state: each member is a static constant or a
 * function of its arguments.
 */
package main.selene_5053;

public class ConstantParams {


    /**
     * Takes one bound value, the key in bdi_attrib_1100. QUERY_INFO below reads the same columns
     * plus bdi_attrib_1730, but from bdi_tbl_71, and expects the key appended after its trailing
     * =.
     */
    public static final String QUERYSTRING = "SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763," +
            "bdi_attrib_1764 FROM bdi_tbl_1071 WHERE bdi_attrib_1100=?";

    public static final String QUERY_INFO  ="SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,bdi_attrib_1730,bdi_attrib_1752,bdi_attrib_1761," +
            "bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764 FROM bdi_tbl_71 WHERE bdi_attrib_1100=";

    /**
     * The CASE gives 1 when bdit's bdi_attrib_1771 and bdi_attrib_1772 are both 0 or
     * t43.bdi_attrib_883 is 1, and 0 when that value is 0. With no ELSE every other case is NULL,
     * and because bdi_tbl_1043 is LEFT JOINed its columns can be NULL: with 1771=1 and no matching
     * t43 row the result is NULL. The text ends in a semicolon after the placeholder.
     */
    public static final String TABLE_NAME="select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882," +
            " case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when " +
            " t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883," +
            " t43.bdi_attrib_881,t43.bdi_attrib_896," +
            " bdt.bdi_attrib_8005" +
            " from bdi_tbl_1161 as bdt" +
            " INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000" +
            " WHERE bdt.bdi_attrib_8000=?;";

    /**
     * Uses the same CASE as TABLE_NAME over bdi_tbl_49, bdi_tbl_71 and bdi_tbl_43, joined on
     * bdi_attrib_871. The key is appended after the trailing =.
     */
    public static final String GET_TABLE_NAME = "select bdt.bdi_attrib_1102,bdt.bdi_attrib_1107,bdt.bdi_attrib_1106, t43.bdi_attrib_882," +
            " case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when " +
            " t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883," +
            " t43.bdi_attrib_881,t43.bdi_attrib_896" +
            " from bdi_tbl_49 as bdt" +
            " INNER join bdi_tbl_71 \tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100" +
            " LEFT JOIN bdi_tbl_43 t43 on bdit.bdi_attrib_871 = t43.bdi_attrib_871" +
            " WHERE bdt.bdi_attrib_1100=";


    /**
     * The caller concatenates the key after the trailing =, so the value must already be valid
     * SQL, a number or quoted text.
     */
    public static final String GET_TABLE_ATTRIBUTES = "select bdi_attrib_1364,bdi_attrib_1365,bdi_attrib_1371 " +
            " from bdi_tbl_57 where bdi_attrib_1100 = ";

    /**
     * replace(trim(...)) strips outer spaces and turns inner ones into underscores, so ' first
     * name ' comes back as first_name. The FRONT and END variants below keep only rows whose
     * bdi_attrib_919 is NULL or 'D'.
     */
    public static final String COLUMN_NAME_DATA_ORG = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, bdi_attrib_913,bdi_attrib_920,bdi_attrib_921" +
            " from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071 as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " INNER JOIN  bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_1100=?";

    public static final String COLUMN_NAME_DATA_ORG_FRONT = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912" +
            " from bdi_tbl_1043 as bdt" +
            " INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 " +
            "  where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?";

    public static final  String COLUMN_NAME_DATA_ORG_END = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912" +
            " from  bdi_tbl_1043 as bdt" +
            " INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000" +
            " where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?";

    /**
     * Task status 25 is the same code getQueryForUpdateTask writes on failure, but here it is
     * written to bdiapp_task instead of bdi_tbl_34.
     */
    public static final String UPDATE_ERROR_TASKS = "update bdiapp_task set end_dt=now(), task_status=25 where task_id=?";

    /**
     * Only reads: it returns column rows for one bound key, reached through bdi_tbl_1161.
     */
    public static final String UPDATE_ON_FIRST = "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775" +
            " from bdi_tbl_1145 as bdc" +
            " INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000" +
            " INNER join bdi_tbl_1071   as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " WHERE bdit.bdi_attrib_1100=?";

    public static final String UPDATE_ON_FIRST_CREATE = "UPDATE bdi_tbl_71 SET bdi_attrib_1749 =?,bdi_attrib_1751=?  WHERE bdi_attrib_1100=?";

    /**
     * Parameter indexes follow the text: 1 is bdi_attrib_1749, 2 is bdi_attrib_1751, 3 is
     * bdi_attrib_1750 and 4 is the key. UPDATE_ON_FIRST_CREATE above sets the same first two on
     * bdi_tbl_71, with the key as parameter 3.
     */
    public static final String UPDATE_DATABASE = "UPDATE bdi_tbl_1071 SET bdi_attrib_1749 =?,bdi_attrib_1751=?, bdi_attrib_1750=?WHERE bdi_attrib_1100=?";

    /**
     * Writes the fixed value 7 into bdi_attrib_1720 for the bound key.
     */
    public static final String UPDATE_STATUS = "UPDATE bdi_tbl_71 SET bdi_attrib_1720 = 7 WHERE bdi_attrib_1100=?";

    public static final String ALTER_STATEMENT_UPDATE = "UPDATE bdi_tbl_71  SET bdi_attrib_1750 = ?, bdi_attrib_1751 =? where bdi_attrib_1100=? ";

    public static final String COLUMN_NAME_FROM_DATATABLE = "select bdc.bdi_attrib_1364,bdc.bdi_attrib_1365,bdi_attrib_1790,bdc.bdi_attrib_910 from" +
            "\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71 " +
            "\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN " +
            "\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON  " +
            "\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=?";

    /**
     * Changes a row only when its bdi_attrib_1752 is '2', the column CHECK_SOURCE_STATUS reads, so
     * an update count of 0 means the condition did not hold.
     */
    public static final String UPDATE_2 = "UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1751=? WHERE bdi_attrib_1752 = '2' AND bdit.bdi_attrib_1100=?";

    public static final String CHECK_SOURCE_STATUS = "SELECT bdi_attrib_1752 from bdi_tbl_71 as bdit where bdit.bdi_attrib_1100=?";

    public static final String DATA_TYPE_UPDATE = "UPDATE bdi_tbl_71 SET bdi_attrib_1750 = ? where bdi_attrib_1100=?";

    public static final String UPDATE_4 = "UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1750 =?, bdi_attrib_1751 = ? WHERE  bdit.bdi_attrib_1100=?";

    /**
     * Builds the statement with the id concatenated into it. Success sets bdi_attrib_569 to 100;
     * failure sets it to 25 and stores msg in bdi_attrib_572. For id 7 and message it's, the
     * failure text ends bdi_attrib_572='it''s' where bdi_attrib_560=7. A null msg concatenates as
     * the bare word null, which SQL reads as NULL.
     */
    protected static final String getQueryForUpdateTask(int task_id, boolean isTaskSucceed, String msg) {
        if(isTaskSucceed){
            return "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=100 where bdi_attrib_560="+task_id;
        }
        // backslashes in the message are escaped and single quotes doubled so they stay inside the SQL literal
        return "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=25" +
                ", bdi_attrib_572=" + (msg == null ? null : "'" + msg.replace("\\", "\\\\").replace("'", "''") + "'") + " where bdi_attrib_560="+task_id;
    }

    /**
     * Returns rows whose bdi_attrib_919 is 'N', ordered by bdi_attrib_920. The DEL and ALTER
     * queries below do the same for 'D' and 'CH' over bdi_tbl_71, bdi_tbl_43 and bdi_tbl_44,
     * joined on bdi_attrib_871.
     */
    protected static final String COLUMN_NAME_DATA_ORG_ADD = "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922" +
            " FROM  bdi_tbl_1071 AS bdit" +
            " INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100" +
            " INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920";

    protected static final String COLUMN_NAME_DATA_ORG_DEL = "SELECT  btc.bdi_attrib_911" +
            " FROM bdi_tbl_71 AS bdit" +
            " INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871" +
            " INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920";

    protected static final String COLUMN_NAME_DATA_ALTER = "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918" +
            " FROM bdi_tbl_71 AS bdit" +
            " INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871" +
            " INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;";

    protected static final String FIND_QUERY_SDBTYPE = "SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?";

    /**
     * Only rows with bdi_attrib_3016 equal to 1 match, so the selected value is always 1; what
     * counts is whether any row comes back.
     */
    protected static final String FIND_OPERATOR_TYPE = "select bdi_attrib_3016 from bdi_tbl_72 where bdi_attrib_3016 = 1 AND bdi_attrib_1100 = ?";

    /**
     * Takes no parameter. The filter on a.bdi_attrib_170 = 2 drops rows of b that have no match in
     * bdi_tbl_1019.
     */
    protected static final  String GET_FILE_FOLDER = "select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = " +
                                        "b.bdi_attrib_170 where a.bdi_attrib_170 = 2";

    protected static final String FIND_QUERY_TYPE = "SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?";

    /**
     * Codes 1 to 7 map to names, and any other code falls back to textfile, the same as 7.
     * Unboxing the Integer for the switch throws NullPointerException when ind is null.
     */
    protected static String getFileFormat(Integer ind)
    {
        switch(ind)
        {
            case 1:
                return "sequencefile";

            case 2:
                return "parquet";

            case 3:
                return "avro";

            case 4:
                return "orc";

            case 5:
                return "rcfile";

            case 6:
                return "others";

            case 7:
                return "textfile";


        }
        return "textfile";
    }

    /**
     * Has the same shape as GET_FILE_FOLDER, but over bdi_tbl_18 and bdi_tbl_19 and filtered on
     * a.bdi_attrib_173.
     */
    public static final String GET_BUCKET = "select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = " +
            "b.bdi_attrib_170 where a.bdi_attrib_173 = 2;";

    /**
     * Reads every row of bdi_tbl_47, with no filter.
     */
    public static final String GET_ACCESS_KEYS = "select bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053 from bdi_tbl_47;";

    /**
     * Driver class names, kept as strings.
     */
    protected static final String MYSQL_JDBC_DRIVER = "com.mysql.jdbc.Driver";

    protected static final String HIVE_JDBC_DRIVER = "org.apache.hive.jdbc.HiveDriver";

    protected static final String AWS_HIVE_JDBC_DRIVER = "com.amazon.hive.jdbc41.HS2Driver";

    protected static final String queryForStageConnection = "SELECT bdi_attrib_238 from bdi_tbl_18 where bdi_attrib_1100 = ?";

    /**
     * Both end in = for the caller to append the key. The second reads bdi_tbl_71 instead of
     * bdi_tbl_1071.
     */
    public static final String FIND_DATABASES = "SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = ";

    public static final String FIND_DATABASES_2 = "SELECT bdi_attrib_1767 from bdi_tbl_71 where bdi_attrib_1100=";

    /**
     * A String.format template: the first %s is the column list and the second the key, both
     * pasted in without quoting.
     */
    protected static final String PULL_JSON =  "SELECT %s FROM bdi_tbl_71 WHERE bdi_attrib_1100 = %s";

    /**
     * ALL and DEL give the same query except for whether bdic.bdi_attrib_1782 is null or not null;
     * each binds the key as its one parameter. Any other operation returns null, and a null
     * operation throws NullPointerException in the String switch.
     */
    protected static String hbaseSqls(String operation) {

        switch (operation) {
            case "ALL":
                return "select bdc.bdi_attrib_1364,bdic.bdi_attrib_1790,bdc.bdi_attrib_1369 from " +
                       "   \t\t\t\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71 " +
                       "    \t\t\t\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN " +
                       "    \t\t\t\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON  " +
                       "    \t\t\t\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=? and bdic.bdi_attrib_1782 is null";

            case "DEL":
                return "select bdc.bdi_attrib_1364,bdic.bdi_attrib_1790,bdc.bdi_attrib_1369 from " +
                        "   \t\t\t\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71 " +
                        "    \t\t\t\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN " +
                        "    \t\t\t\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON  " +
                        "    \t\t\t\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=? and bdic.bdi_attrib_1782 is not null";


            default:
                return null;

        }
    }




}
