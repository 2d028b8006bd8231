#!/usr/bin/env bash
# Opens the support library's AARs, builds the database asset from its SQL, and has aapt make R
# and the resource APK that Robolectric reads (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}   # output folder: target for Maven
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
extra_s=(); pkgs=()
for aar in target/aar/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir.opened-$(echo $T | md5sum | cut -c1-8)" ]; then
    unzip -qo "$dir/classes.jar" -d $T/classes && touch "$dir.opened-$(echo $T | md5sum | cut -c1-8)"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    extra_s+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
rm -f $T/assets/main.sqlite
sqlite3 $T/assets/main.sqlite < src/main/sql/main.sql
extra_pkgs=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${extra_s[@]}" --extra-packages "$extra_pkgs" -A $T/assets \
  -I $FRAMEWORK -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T/resources.ap_)
android_custom_package=com.daltatec.metropolis
PROPS
