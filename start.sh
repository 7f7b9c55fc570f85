#!/usr/bin/env bash
# Starts the stand-in server, runs the app in Robolectric from SplashActivity until MainActivity
# is up (printing each screen), then stops the server.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
mvn -q test-compile
java stubs/server/StubServer.java "$port" &
server=$!
trap 'kill $server' EXIT
sleep 3
mvn -q org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=org.junit.runner.JUnitCore \
  -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false \
  -Dexec.args=ralrorix.com.driving.Launcher -Dstub.port="$port"
