#!/usr/bin/env bash
# Unzips the AARs (classes into target/classes, resources into target/aar/<name>) and makes R with aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes r
pkgs=()
for f in aar/*.aar; do
  d="${f%.aar}"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes -x 'META-INF/*' >/dev/null 2>&1
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' aar/*/res/values*/*.xml 2>/dev/null || true
res=()
for d in aar/*/res; do res+=(-S "$d"); done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I fw -J r -F res.apk --extra-packages "$extra"
