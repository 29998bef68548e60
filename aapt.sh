#!/bin/sh
# Unpacks the served AARs onto the class paths and makes R.java and the resources package from
# src/main/res, the libraries' res/ and the manifest with Debian's aapt.
set -e
T=target
LIBRARY_RES=""
PACKAGES=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$T/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in $T/aar-test/*) classes=$T/test-classes ;; *) classes=$T/classes ;; esac
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  case "$aar" in $T/aar-test/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    LIBRARY_RES="$LIBRARY_RES -S $dir/res"
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES="${PACKAGES:+$PACKAGES:}$pkg"
  fi
done
mkdir -p $T/generated-sources/r src/main/assets
aapt package -f -m --auto-add-overlay -A src/main/assets \
  -M src/main/AndroidManifest.xml -S src/main/res $LIBRARY_RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PACKAGES" -J $T/generated-sources/r -F $T/resources.ap_
