#!/usr/bin/env bash
# VanGo Conductor: `./run.sh test` builds the app and runs its tests; `./run.sh start` launches it under
# Robolectric; extra arguments go to Maven (e.g. -Dtest=LoginTest). Both first bring up the stand-in servers and the MQTT broker on 127.0.0.1 and stop them after.
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-test}
shift || true
mvn -B -q test -DskipTests
CP="target/test-classes:target/classes:$(cat target/classpath.txt)"
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
java -cp "$CP" standin.Server >target/standin.log 2>&1 &
pids+=($!)
rm -rf target/mqtt && mkdir -p target/mqtt
java -cp "$CP" standin.Server --mqtt-config target/mqtt
mosquitto_passwd -U target/mqtt/passwd
mosquitto -c target/mqtt/mosquitto.conf >target/mosquitto.log 2>&1 &
pids+=($!)
for port in 51020 51021 18830; do
  for _ in $(seq 100); do (echo >/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
case "$mode" in
  test) mvn -B test "$@" ;;
  start) mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false ;;
  *) echo "usage: $0 [test|start]" >&2; exit 2 ;;
esac
