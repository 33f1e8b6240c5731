-- Example: task 6 loads table 12 (cities_s3, columns id and city) into an HBASE destination (id 16) from the file
-- s3://selene-landing/in/cities_s3.csv on the S3 stand-in (stubs/s3/s3-server.sh). Load after the schema, instead of
-- example/redshift-task.sql: both hold the platform's S3 row of bdi_tbl_18 (the one of bdi_tbl_19.bdi_attrib_173 = 2).
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (6, '{"bdi_attrib_1100":12,"file_name":"cities_s3.csv","file_path":"s3://selene-landing/in/"}');
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (12, 'cities_s3', 2);
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
  VALUES (12, 12, '16', 1, 1, 0);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (12, 'Delimited', 'comma', 1);
INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_6190, bdi_attrib_911, bdi_attrib_912, bdi_attrib_916, bdi_attrib_918,
  bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (12, 1, 'id', 'integer', 1, 0, 1, 0, 0), (12, 2, 'city', 'varchar', 1, 0, 2, 30, 0);
-- the bucket, and s3rver's account S3RVER / S3RVER (encrypted) in the region "local" of stubs/s3/regions.xml
INSERT INTO bdi_tbl_19 (bdi_attrib_170, bdi_attrib_173) VALUES (6, 2);
INSERT INTO bdi_tbl_18 (bdi_attrib_170, bdi_attrib_215) VALUES (6, 's3://selene-landing/');
INSERT INTO bdi_tbl_47 (bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053) VALUES ('Qi/PUKvBIpoNkFgfek7xgw==', 'Qi/PUKvBIpoNkFgfek7xgw==', 'local');
-- {"db_type":"HBASE","host":"127.0.0.1","port":"2181","dbname":"hbase","login":"selene_dest","pwd":"selene_pwd"}
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (16, 'B6CsP3bYUCkomtQsLsteM2tSkigbrKaKGHeQYuaUorCb9W1pHKVGLS7dF/0Q2vHpxCU2ehm97Iz8at846MJqrnVwnpvspsiVjFJFEwkK5wVIVx9aHr+r3Ifbo+fpr4j7FcBdnTDCyo5yXJ2DmIEjKA==', 0);
