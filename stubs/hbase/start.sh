#!/usr/bin/env bash
# Stand-in: starts the real HBase from Maven Central in standalone mode (master, region server and
# ZooKeeper on 127.0.0.1:2181 in one JVM) in the background, waits until it serves, then creates
# the table HBase.main writes to (sampleTest, family f). Data and log go to stubs/hbase/run.
# Stop it with: kill "$(cat stubs/hbase/run/hbase.pid)"
set -e
here=$(cd "$(dirname "$0")" && pwd)
run=$here/run
mkdir -p "$run"
# HBase.main names zk1.example: JVMs given -Djdk.net.hosts.file=stubs/hbase/run/hosts resolve it here
printf '127.0.0.1 localhost zk1.example %s\n' "$(hostname)" > "$run/hosts"
opens="--add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.nio=ALL-UNNAMED
 --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang.reflect=ALL-UNNAMED
 --add-opens java.base/sun.nio.ch=ALL-UNNAMED --add-exports java.base/jdk.internal.misc=ALL-UNNAMED"
mvn -B -q -Dstyle.color=never -f "$here/pom.xml" dependency:build-classpath -Dmdep.outputFile="$run/cp.txt"
cp="$here/conf:$(cat "$run/cp.txt")"

if (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null; then
  echo "ZooKeeper already listens on 127.0.0.1:2181: using the HBase running there"
else
  : > "$run/hbase.log"
  nohup java -Dhbase.stub.run="$run" $opens -cp "$cp" org.apache.hadoop.hbase.master.HMaster start \
    > "$run/hbase.out" 2>&1 &
  echo $! > "$run/hbase.pid"
  for i in $(seq 180); do
    grep -q "Master has completed initialization" "$run/hbase.log" && break
    kill -0 "$(cat "$run/hbase.pid")" 2>/dev/null || { tail -20 "$run/hbase.out"; exit 1; }
    sleep 1
  done
  grep -q "Master has completed initialization" "$run/hbase.log" || { echo "HBase did not start"; exit 1; }
  echo "HBase serves on 127.0.0.1:2181 (pid $(cat "$run/hbase.pid"))"
fi
java -Dhbase.stub.run="$run" $opens -cp "$cp" "$here/CreateTable.java" sampleTest f
