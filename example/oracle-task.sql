-- Example: task 3 sends table 9 (sales, columns id and region) to an ORACLE destination (id 13): the control file goes
-- to /tmp/selene_5053/landing/S3/recv/9/ (mkdir -p it first). Load after the schema.
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (3, '{"bdi_attrib_1100":9,"file_name":"sales.csv","file_path":"/tmp/selene_5053/in/"}');
INSERT INTO bdi_tbl_1019 (bdi_attrib_170) VALUES (2);
INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_170, bdi_attrib_215) VALUES (0, 2, '/tmp/selene_5053/landing/');
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (9, 'sales', 2);
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
  VALUES (9, 9, '13', 1, 1, 0);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (9, 'Delimited', 'comma', 1);
INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_6190, bdi_attrib_911, bdi_attrib_912, bdi_attrib_916, bdi_attrib_918,
  bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (9, 1, 'id', 'integer', 1, 0, 1, 0, 0), (9, 2, 'region', 'varchar', 1, 0, 2, 30, 0);
-- {"db_type":"ORACLE","host":"127.0.0.1","port":"1521","sid":"ORCL","dbname":"orcl","login":"selene_dest","pwd":"selene_pwd"}
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (13, 'ik0A1OE6CCvY7OJCV1t249yvD8EW1z5skipUJ5r6Zl2gxRUHlRnKE22F4XuugT08rNe50YqGFdgeV9acRW6GXgWYcuIKFvd7D1f/X7QhEN7YY7Z7ROfujriZaLk5xbjFiTMEU1wapIy981I7Dima3G7vSpnSKLjbblN13z1RqNg=', 0);
