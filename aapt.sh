#!/usr/bin/env bash
# Build step that Maven runs (antrun, generate-sources): unpacks the AARs that copy-dependencies put
# in target/aars, puts their classes on the class path (target/classes), then has aapt make R.java
# (target/r) and the resource APK that Robolectric reads (target/wallpaper.ap_).
set -euo pipefail
target=$1 framework_res=$2
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/r" -F "$target/wallpaper.ap_"
