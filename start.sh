#!/usr/bin/env bash
# Starts the app in its host (Robolectric) against the content-server stand-in on this machine.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8090}
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/test-classes:$(cat target/classpath.txt)" stub.ContentServer "$port" &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q surefire:test -Dtest=AppStart -Daudio.server="http://127.0.0.1:$port/AppServices/Get.ashx"
