#!/usr/bin/env bash
# Compile app res/ + every AAR's res/ into one resource APK with Debian's aapt (aapt1),
# generate R.java (+ R.txt for build/android.groovy to write the library R classes) for the UI library,
# and write Robolectric's com/android/tools/test_config.properties (binary resources mode).
# Called by build/android.groovy (gmavenplus, generate-sources) after it unpacked the AARs and wrote
# target/aar/resdirs.txt; twice, the 2nd pass with target/pinned-res (the ids of the committed R classes).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

gen="$t/generated-sources/r"; cfg="$t/generated-test-resources/com/android/tools"
rm -rf "$gen"; mkdir -p "$gen" "$cfg"

args=()
# ids pinned from a committed R.java (written by build/android.groovy) take precedence
[ -d "$t/pinned-res" ] && args+=(-S "$t/pinned-res")
args+=(-S "$base/src/main/res")
while IFS= read -r d; do [ -n "$d" ] && args+=(-S "$d"); done < "$t/aar/resdirs.txt"

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${args[@]}" \
  -A "$base/src/main/assets" \
  -I "$fw" \
  -J "$gen" --extra-packages cn.garberio.tangram.core \
  --output-text-symbols "$t" \
  -F "$t/app-res.apk"

# The committed R.java of the app package wins over the generated one (the UI library's R is generated)
rm -f "$gen/cn/garberio/screencast/R.java"

cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/app-res.apk
android_custom_package=cn.garberio.screencast
P
