-- Example: task 2 loads table 8 (visits, columns id and page) into a HIVE destination (id 12, database selene_hive_demo)
-- on the Hive server of stubs/hive/hiveserver2.sh. Load after the schema and example/mysql-task.sql (its user).
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (2, '{"bdi_attrib_1100":8,"file_name":"visits.csv","file_path":"/tmp/selene_5053/in/"}');
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (8, 'visits', 2);
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
  VALUES (8, 8, '12', 1, 1, 0);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (8, 'Delimited', 'comma', 1);
INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_6190, bdi_attrib_911, bdi_attrib_912, bdi_attrib_916, bdi_attrib_918,
  bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (8, 1, 'id', 'integer', 1, 0, 1, 0, 0), (8, 2, 'page', 'varchar', 1, 0, 2, 50, 0);
-- {"db_type":"HIVE","host":"127.0.0.1","port":"10000","dbname":"selene_hive_demo","login":"selene_dest","pwd":"selene_pwd"}
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (12, 'MtwcaCCaaZ7Ibar/qIx674XxFl+aoKEW1Bp/m7vY4w2vmkS2qZ9jN+gYRIC8oob5IbkiwG2ajPeQ+aLt666/bCBfezhpIdCvCdT8q4tsM0pfTRQy3BRLNwP34sgPTzAC2b/uESQfwtf3ey2eAnJLQL8H7GYnBZDKD/Bo/43YZ8k=', 0);
