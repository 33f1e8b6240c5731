# Sourced by the HBase stand-ins: $cp is stubs/hbase (its hbase-site.xml) and the project's Maven classpath; $tls trusts
# the certificate of the S3 stand-in (stubs/s3/s3-server.sh).
root=$(cd "$(dirname "$(readlink -f "${BASH_SOURCE[0]}")")/../.." && pwd)
[ -s "$root/target/cp.txt" ] || mvn -B -ntp -q -f "$root/pom.xml" dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2
cp="$root/stubs/hbase:$(cat "$root/target/cp.txt")"
tls="-Djavax.net.ssl.trustStore=/tmp/selene_5053/s3/truststore.p12 -Djavax.net.ssl.trustStorePassword=selene5053"
