-- README example: task 1 loads table 7 (customers) into a MYSQL destination (id 11, database selene_demo).
-- Load into the UMDH database after the schema: mariadb -h127.0.0.1 -uroot umdh < example/mysql-task.sql

-- the destination's user (createDatabase connects with it)
CREATE USER IF NOT EXISTS 'selene_dest'@'%' IDENTIFIED BY 'selene_pwd';
CREATE USER IF NOT EXISTS 'selene_dest'@'localhost' IDENTIFIED BY 'selene_pwd';
GRANT ALL ON selene_demo.* TO 'selene_dest'@'%';
GRANT ALL ON selene_demo.* TO 'selene_dest'@'localhost';

INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_562)
  VALUES (1, '{"bdi_attrib_1100":7,"file_name":"customers.csv","file_path":"/tmp/selene_5053/in/"}');
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_8003, bdi_attrib_8011) VALUES (7, 'customers', 2);
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1767, bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
  VALUES (7, 7, '11', 1, 1, 0);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) VALUES (7, 'Delimited', 'comma', 1);
-- {"db_type":"MYSQL","host":"127.0.0.1","port":"3306","dbname":"selene_demo","login":"selene_dest","pwd":"selene_pwd"}, encrypted with the key of stubs/edm-internal.properties
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295)
  VALUES (11, 'js3utnmf7nQZjZ46LZTz5WWXSbH1JYtrElON6BnEqEof6LpE98qbQz25ozPFIsf7yIA0/pI+Bl0tDgtvGVKLMc/m1HkdzcxeHZhcnR0jBGVIPRpi8I5n7p+q2PCdnvIBBj17q8qbRl6FWrI73+T9Qke2IyN36CZuyeQpl2gQvNY=', 0);
