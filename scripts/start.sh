#!/usr/bin/env bash
# Starts the program: builds if needed, starts the stand-in server (stubs/server) on 127.0.0.1, launches
# the app under Robolectric from the launcher intent of its manifest and prints each screen it reaches,
# then stops the server. The port can be set with PORT (default 8089).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8089}
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > /dev/null
java -cp "target/test-classes:$(cat target/classpath.txt)" stubserver.StubServer "$PORT" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
    sleep 0.2
done
mvn -q -B surefire:test -Dtest=AppStart -Deduol.server="http://127.0.0.1:$PORT" 2>&1 \
    | grep -v -E '^(INFO:|[A-Z][a-z]{2} [0-9]+, [0-9]{4} .*okhttp3)'
