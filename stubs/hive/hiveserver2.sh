#!/usr/bin/env bash
# Stand-in host for the Hive destination: a real HiveServer2 4.0.1 from Maven Central jars (stubs/hive/pom.xml),
# with an embedded Derby metastore and the local filesystem, on localhost:10000.
#   stubs/hive/hiveserver2.sh start   builds the classpath if needed, starts the server, waits until it accepts connections
#   stubs/hive/hiveserver2.sh stop    ends it by its pid
# HIVE_DIR (default /tmp/selene_5053/hive) holds its configuration, metastore, warehouse and log.
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${HIVE_DIR:-/tmp/selene_5053/hive}
port=10000

case "$1" in
start)
  mkdir -p "$dir/conf" "$dir/tmp" "$dir/warehouse" "$dir/external" "$dir/scratch" "$dir/logs" "$dir/resources"
  [ -s "$here/target/hive-cp.txt" ] || mvn -B -ntp -q -f "$here/pom.xml" dependency:build-classpath -Dmdep.outputFile=target/hive-cp.txt
  cat > "$dir/conf/hive-site.xml" <<XML
<?xml version="1.0"?>
<configuration>
  <property><name>javax.jdo.option.ConnectionURL</name><value>jdbc:derby:;databaseName=$dir/metastore_db;create=true</value></property>
  <property><name>javax.jdo.option.ConnectionDriverName</name><value>org.apache.derby.jdbc.EmbeddedDriver</value></property>
  <property><name>hive.metastore.warehouse.dir</name><value>file://$dir/warehouse</value></property>
  <property><name>hive.metastore.warehouse.external.dir</name><value>file://$dir/external</value></property>
  <property><name>hive.metastore.schema.verification</name><value>false</value></property>
  <property><name>datanucleus.schema.autoCreateAll</name><value>true</value></property>
  <property><name>hive.metastore.uris</name><value></value></property>
  <property><name>fs.defaultFS</name><value>file:///</value></property>
  <property><name>hive.server2.thrift.port</name><value>$port</value></property>
  <property><name>hive.server2.thrift.bind.host</name><value>localhost</value></property>
  <property><name>hive.server2.transport.mode</name><value>binary</value></property>
  <property><name>hive.server2.authentication</name><value>NONE</value></property>
  <property><name>hive.server2.webui.port</name><value>0</value></property>
  <property><name>hive.server2.enable.doAs</name><value>false</value></property>
  <property><name>hive.execution.engine</name><value>mr</value></property>
  <property><name>hive.exec.scratchdir</name><value>$dir/scratch</value></property>
  <property><name>hive.exec.local.scratchdir</name><value>$dir/scratch</value></property>
  <property><name>hive.downloaded.resources.dir</name><value>$dir/resources</value></property>
  <property><name>hive.querylog.location</name><value>$dir/logs</value></property>
  <property><name>hive.server2.logging.operation.log.location</name><value>$dir/logs</value></property>
</configuration>
XML
  nohup java -Xmx1g --add-opens=java.base/java.net=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED \
    --add-opens=java.base/java.nio=ALL-UNNAMED -Djava.io.tmpdir="$dir/tmp" -Dderby.stream.error.file="$dir/derby.log" \
    -cp "$dir/conf:$(cat "$here/target/hive-cp.txt")" org.apache.hive.service.server.HiveServer2 \
    --hiveconf hive.server2.max.start.attempts=1 > "$dir/hiveserver2.log" 2>&1 &
  echo $! > "$dir/hiveserver2.pid"
  for _ in $(seq 120); do
    (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && { echo "HiveServer2 up on localhost:$port"; exit 0; }
    kill -0 "$(cat "$dir/hiveserver2.pid")" 2>/dev/null || break
    sleep 1
  done
  echo "HiveServer2 did not start; see $dir/hiveserver2.log" >&2
  exit 1
  ;;
stop)
  if [ -f "$dir/hiveserver2.pid" ]; then
    pid=$(cat "$dir/hiveserver2.pid")
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 30); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -9 "$pid" 2>/dev/null || true
    rm -f "$dir/hiveserver2.pid"
  fi
  ;;
*)
  echo "usage: $0 start|stop" >&2; exit 2
  ;;
esac
