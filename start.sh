#!/bin/sh
# Builds the program and starts it in run/ (with a copy of cdb.mdb), with the stand-in directory
# site and the stand-in browser from stubs/; under Xvfb when there is no display.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:copy-dependencies
mkdir -p run
[ -f run/cdb.mdb ] || cp cdb.mdb run/
PORT=${SITE_PORT:-18399}
java -cp target/classes standin.DirectorySite "$PORT" stubs/companies.txt &
SITE=$!
trap 'kill $SITE 2>/dev/null' EXIT INT TERM
cd run
set -- java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Diecommand="$PWD/../stubs/browser.sh" \
	-cp "../target/classes:../target/dependency/*" com.gui.ShenlongGui
if [ -n "$DISPLAY" ]; then "$@"; else xvfb-run -a -s "-screen 0 1280x1024x24" "$@"; fi
