#!/usr/bin/env bash
# Stand-in for Amazon S3 (the HBASE destination's s3:// files): npm's s3rver 3.7.1 (stubs/s3/package.json) over TLS on
# 127.0.0.1:4568, account S3RVER / S3RVER, data under /tmp/selene_5053/s3/data.
#   stubs/s3/s3-server.sh start   installs s3rver if needed, makes a self-signed certificate for 127.0.0.1 and the trust
#                                 store /tmp/selene_5053/s3/truststore.p12 (password selene5053) from it, starts the
#                                 server with the bucket $S3_BUCKET (default selene-landing) and waits until it answers
#   stubs/s3/s3-server.sh stop    ends it by its pid
# Java clients find it with -Dcom.amazonaws.regions.RegionUtils.fileOverride=stubs/s3/regions.xml (region "local")
# and -Djavax.net.ssl.trustStore=/tmp/selene_5053/s3/truststore.p12 -Djavax.net.ssl.trustStorePassword=selene5053.
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=/tmp/selene_5053/s3
port=4568
case "$1" in
start)
  [ -x "$here/node_modules/.bin/s3rver" ] || npm ci --prefix "$here" --no-audit --no-fund >&2
  mkdir -p "$dir/data"
  if [ ! -s "$dir/truststore.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 -addext subjectAltName=IP:127.0.0.1 \
      -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias s3rver -file "$dir/cert.pem" -keystore "$dir/truststore.p12" \
      -storetype PKCS12 -storepass selene5053 >/dev/null
  fi
  nohup "$here/node_modules/.bin/s3rver" -d "$dir/data" -a 127.0.0.1 -p $port --key "$dir/key.pem" --cert "$dir/cert.pem" \
    --configure-bucket "${S3_BUCKET:-selene-landing}" > "$dir/s3rver.log" 2>&1 &
  echo $! > "$dir/s3rver.pid"
  for _ in $(seq 60); do
    curl -s -o /dev/null --cacert "$dir/cert.pem" "https://127.0.0.1:$port/" && { echo "S3 up on 127.0.0.1:$port"; exit 0; }
    kill -0 "$(cat "$dir/s3rver.pid")" 2>/dev/null || break
    sleep 1
  done
  echo "s3rver did not start; see $dir/s3rver.log" >&2
  exit 1
  ;;
stop)
  if [ -f "$dir/s3rver.pid" ]; then
    kill "$(cat "$dir/s3rver.pid")" 2>/dev/null || true
    rm -f "$dir/s3rver.pid"
  fi
  ;;
*)
  echo "usage: $0 start|stop" >&2; exit 2
  ;;
esac
