#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied to target/aars and target/test-aars.
# Unpacks each AAR, puts its classes.jar into target/classes (test AARs into target/test-classes), then
# one aapt run makes R for the app and every library with resources, and target/resources.ap_, the
# resource table that Robolectric loads. The app's res comes first, so it wins.
set -euo pipefail
cd "$(dirname "$0")"
target=target
generated=$target/generated-sources/r
mkdir -p "$generated" "$target/classes" "$target/test-classes"

res=(-S src/main/res)
packages=""
unpack() { # aar file, class folder
  local dir=${1%.aar}
  rm -rf "$dir" && unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p'):
  fi
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$generated" -F "$target/resources.ap_" \
  --extra-packages "${packages%:}"
