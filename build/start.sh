#!/usr/bin/env bash
# The README's start command: runs the app in Robolectric (src/test/kotlin/cn/garberio/screencast/StartApp.kt)
# and prints each screen's texts; NATIVE graphics (real screenshots in target/screens) where it loads (x86_64).
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY; [ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dgraphics.mode=$mode -DtrimStackTrace=false \
  | grep -vE '^\[(INFO|WARNING)\] (Download|---|$)|^\s+at |^java.io.FileNotFoundException: /proc/'
