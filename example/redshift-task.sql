-- Example: task 4 sends table 10 (events) to a REDSHIFT destination (id 14); the statements go to the old table
-- bdi_tbl_71, with the S3 credentials of bdi_tbl_18.bdi_attrib_3000. Load after the schema.
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (4, '{"bdi_attrib_1100":10,"file_name":"events.csv","file_path":"s3://bucket/in/"}');
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767) VALUES (10, 10, '14');
INSERT INTO bdi_tbl_49 (bdi_attrib_1100, bdi_attrib_1102, bdi_attrib_1106, bdi_attrib_1107) VALUES (10, 'events', 2, 1);
INSERT INTO bdi_tbl_71 (bdi_attrib_1100, bdi_attrib_871, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772) VALUES (10, 10, '14', 1, 1);
INSERT INTO bdi_tbl_43 (bdi_attrib_871, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (10, 'Delimited', 'comma', 1);
INSERT INTO bdi_tbl_57 (bdi_attrib_1100, bdi_attrib_1364, bdi_attrib_1365, bdi_attrib_1371) VALUES (10, 'id', 'int', 0), (10, 'name', 'varchar', 50);
INSERT INTO bdi_tbl_19 (bdi_attrib_170, bdi_attrib_173) VALUES (5, 2);
-- {"access_key":"AKIDEXAMPLE","secret_key":"SECRETEXAMPLE"}
INSERT INTO bdi_tbl_18 (bdi_attrib_170, bdi_attrib_3000) VALUES (5, '0hEHwFaUWOfeGnoH9ug/hXqPCULOy2uIg+km01bIneZ0cZrwpaisZ45xWLxc0Fm4gvr9BApAQlIISYOM0tnx1g==');
-- {"db_type":"REDSHIFT","host":"127.0.0.1","port":"5439","dbname":"dev","login":"selene_dest","pwd":"selene_pwd"}
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295) VALUES (14, '2E+DOR3PU/49YY48AC4AxgQILaNAyYn6sOz1sRdY9eGLIzTknk3ZVjuhqZwrU2dc/w29wqmb/Cqj735abgQ86z9XRMkqvfifasE6Ndv1BADLkhZoKKhTZnGTN6ack0MjQqmNYDz3wNIWkceWDC/LPA==', 0);
