-- UMDH metadata tables that the program's queries name, in their plainest form.
-- Load into the database of the umdh.url setting: mariadb umdh < src/main/resources/umdh-schema.sql

-- tasks
CREATE TABLE bdi_tbl_34 (bdi_attrib_560 INT PRIMARY KEY, bdi_attrib_562 TEXT, bdi_attrib_511 INT,
  bdi_attrib_568 DATETIME, bdi_attrib_569 INT, bdi_attrib_572 TEXT, bdi_attrib_578 INT);

-- connections: stage databases (18 old, 1018 new), their types (19, 1019), destinations (1020), S3 keys (47)
CREATE TABLE bdi_tbl_18 (bdi_attrib_1100 INT, bdi_attrib_170 INT, bdi_attrib_215 VARCHAR(1000),
  bdi_attrib_238 TEXT, bdi_attrib_3000 TEXT);
CREATE TABLE bdi_tbl_19 (bdi_attrib_170 INT, bdi_attrib_173 INT);
CREATE TABLE bdi_tbl_1018 (bdi_attrib_1100 INT, bdi_attrib_170 INT, bdi_attrib_215 VARCHAR(1000), bdi_attrib_238 TEXT);
CREATE TABLE bdi_tbl_1019 (bdi_attrib_170 INT);
CREATE TABLE bdi_tbl_1020 (bdi_attrib_223 INT, bdi_attrib_224 TEXT, bdi_attrib_295 INT, bdi_attrib_296 VARCHAR(255));
CREATE TABLE bdi_tbl_47 (bdi_attrib_1038 TEXT, bdi_attrib_1039 TEXT, bdi_attrib_1053 VARCHAR(100));

-- tables (old: 49, 71, 43, 44, 57, 72; new: 1161, 1071, 1043, 1145)
CREATE TABLE bdi_tbl_49 (bdi_attrib_1100 INT, bdi_attrib_1102 VARCHAR(255), bdi_attrib_1106 INT, bdi_attrib_1107 INT);
CREATE TABLE bdi_tbl_71 (bdi_attrib_1100 INT, bdi_attrib_871 INT, bdidb_bdi_attrib_871 INT, bdi_attrib_1720 INT,
  bdi_attrib_1729 INT, bdi_attrib_1730 INT, bdi_attrib_1749 TEXT, bdi_attrib_1750 TEXT, bdi_attrib_1751 TEXT,
  bdi_attrib_1752 INT, bdi_attrib_1761 INT, bdi_attrib_1762 INT, bdi_attrib_1763 INT, bdi_attrib_1764 INT,
  bdi_attrib_1767 VARCHAR(255), bdi_attrib_1771 INT, bdi_attrib_1772 INT);
CREATE TABLE bdi_tbl_43 (bdi_attrib_871 INT, bdi_attrib_881 VARCHAR(100), bdi_attrib_882 VARCHAR(100),
  bdi_attrib_883 INT, bdi_attrib_896 VARCHAR(10));
CREATE TABLE bdi_tbl_44 (bdi_attrib_871 INT, bdi_attrib_910 INT, bdi_attrib_911 VARCHAR(255), bdi_attrib_912 VARCHAR(100),
  bdi_attrib_916 INT, bdi_attrib_918 INT, bdi_attrib_919 VARCHAR(10), bdi_attrib_920 INT, bdi_attrib_921 VARCHAR(100),
  bdi_attrib_922 INT);
CREATE TABLE bdi_tbl_57 (bdi_attrib_1100 INT, bdi_attrib_1363 INT, bdi_attrib_910 INT, bdi_attrib_1364 VARCHAR(255),
  bdi_attrib_1365 VARCHAR(100), bdi_attrib_1369 VARCHAR(255), bdi_attrib_1371 INT);
CREATE TABLE bdi_tbl_72 (bdi_attrib_1100 INT, bdi_attrib_1363 INT, bdi_attrib_1782 INT, bdi_attrib_1790 VARCHAR(1000),
  bdi_attrib_3016 INT);
CREATE TABLE bdi_tbl_1161 (bdi_attrib_8000 INT, bdi_attrib_8003 VARCHAR(255), bdi_attrib_8005 VARCHAR(255),
  bdi_attrib_8010 TEXT, bdi_attrib_8011 INT);
CREATE TABLE bdi_tbl_1071 (bdi_attrib_1100 INT, bdi_attrib_8000 INT, bdi_attrib_1720 INT, bdi_attrib_1729 INT,
  bdi_attrib_1749 TEXT, bdi_attrib_1750 TEXT, bdi_attrib_1751 TEXT, bdi_attrib_1752 INT, bdi_attrib_1761 INT,
  bdi_attrib_1762 INT, bdi_attrib_1763 INT, bdi_attrib_1764 INT, bdi_attrib_1767 VARCHAR(255), bdi_attrib_1771 INT,
  bdi_attrib_1772 INT, bdi_attrib_1775 BIGINT);
CREATE TABLE bdi_tbl_1043 (bdi_attrib_8000 INT, bdi_attrib_881 VARCHAR(100), bdi_attrib_882 VARCHAR(100),
  bdi_attrib_883 INT, bdi_attrib_896 VARCHAR(10));
CREATE TABLE bdi_tbl_1145 (bdi_attrib_8000 INT, bdi_attrib_6190 INT, bdi_attrib_911 VARCHAR(255),
  bdi_attrib_912 VARCHAR(100), bdi_attrib_913 VARCHAR(100), bdi_attrib_916 INT, bdi_attrib_918 INT,
  bdi_attrib_919 VARCHAR(10), bdi_attrib_920 INT, bdi_attrib_921 INT, bdi_attrib_922 INT);
