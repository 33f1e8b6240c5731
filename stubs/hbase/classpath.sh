# Sourced by the HBase stand-ins: $cp is stubs/hbase (its hbase-site.xml) and the project's Maven classpath.
root=$(cd "$(dirname "$(readlink -f "${BASH_SOURCE[0]}")")/../.." && pwd)
[ -s "$root/target/cp.txt" ] || mvn -B -ntp -q -f "$root/pom.xml" dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2
cp="$root/stubs/hbase:$(cat "$root/target/cp.txt")"
