#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path and
# makes R and the resource apk with Debian's aapt.
set -euo pipefail
out="$1"; cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar"
res=(-S src/main/res)
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar/$name"
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  dest="$out/classes"; case "$name" in androidx.test*) dest="$out/test-classes";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  case "$name" in com.facebook.fresco.drawee-*) res+=(-S "$dir/res");; esac
done
aapt package -f -m --auto-add-overlay --extra-packages com.facebook.drawee \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.apk"
