#!/usr/bin/env bash
# Stand-in host for the HBase destination: a real standalone HBase 1.7.2 from the project's Maven classpath
# (master, region server and ZooKeeper on localhost:2181 in one JVM), configured by stubs/hbase/hbase-site.xml.
#   stubs/hbase/hbase-server.sh start   starts it and waits for "Master has completed initialization"
#   stubs/hbase/hbase-server.sh stop    shuts the cluster down
set -e
source "$(dirname "$(readlink -f "$0")")/classpath.sh"
dir=/tmp/selene_5053/hbase
case "$1" in
start)
  mkdir -p "$dir"
  nohup java -Xmx1g -cp "$cp" org.apache.hadoop.hbase.master.HMaster start > "$dir/hbase.log" 2>&1 &
  echo $! > "$dir/hbase.pid"
  for _ in $(seq 120); do
    grep -q "Master has completed initialization" "$dir/hbase.log" && { echo "HBase up on localhost:2181"; exit 0; }
    kill -0 "$(cat "$dir/hbase.pid")" 2>/dev/null || break
    sleep 1
  done
  echo "HBase did not start; see $dir/hbase.log" >&2
  exit 1
  ;;
stop)
  if [ -f "$dir/hbase.pid" ]; then
    pid=$(cat "$dir/hbase.pid")
    timeout 60 java -cp "$cp" org.apache.hadoop.hbase.master.HMaster stop --shutDownCluster > "$dir/hbase-stop.log" 2>&1 || true
    for _ in $(seq 30); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -9 "$pid" 2>/dev/null || true
    rm -f "$dir/hbase.pid"
  fi
  ;;
*)
  echo "usage: $0 start|stop" >&2; exit 2
  ;;
esac
