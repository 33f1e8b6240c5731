-- Example: task 5 loads table 11 (cities, columns id and city) into the HBASE destination (id 15): the file is read from
-- /tmp/selene_5053/landing/S3/recv/11/ and loaded into the HBase table cities. Load after the schema.
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (5, '{"bdi_attrib_1100":11,"file_name":"cities.csv","file_path":"/tmp/selene_5053/in/"}');
INSERT INTO bdi_tbl_1019 (bdi_attrib_170) VALUES (2);
INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_170, bdi_attrib_215) VALUES (0, 2, '/tmp/selene_5053/landing/');
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (11, 'cities', 2);
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
  VALUES (11, 11, '15', 1, 1, 0);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (11, 'Delimited', 'comma', 1);
INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_6190, bdi_attrib_911, bdi_attrib_912, bdi_attrib_916, bdi_attrib_918,
  bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (11, 1, 'id', 'integer', 1, 0, 1, 0, 0), (11, 2, 'city', 'varchar', 1, 0, 2, 30, 0);
-- {"db_type":"HBASE","host":"127.0.0.1","port":"2181","dbname":"hbase","login":"selene_dest","pwd":"selene_pwd"}
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (15, 'B6CsP3bYUCkomtQsLsteM2tSkigbrKaKGHeQYuaUorCb9W1pHKVGLS7dF/0Q2vHpxCU2ehm97Iz8at846MJqrnVwnpvspsiVjFJFEwkK5wVIVx9aHr+r3Ifbo+fpr4j7FcBdnTDCyo5yXJ2DmIEjKA==', 0);
