#!/usr/bin/env bash
# Starts the app: builds it, starts the exam back-end replacement (stubs/server) on 127.0.0.1:8088
# and then the phone stand-in (stubs/device), which opens the app from its launcher activity and
# reads commands from standard input (or from the file given as $1).
set -eu
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
cp="app/target/test-classes:app/target/classes:$(cat app/target/classpath.txt)"
java -cp "$cp" examserver.ExamServer 8088 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false -cp "$cp" org.junit.runner.JUnitCore device.DeviceMain < "${1:-/dev/stdin}"
