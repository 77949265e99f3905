#!/bin/bash
# Puts the classes of each AAR on the class path and builds R and the resource table with Debian's aapt.
# Run by the pom (antrun, generate-sources) from the project's root.
set -e
aars=target/aars
rm -rf target/aar-x && mkdir -p target/aar-x target/classes target/generated-sources/r
res="" pkgs=""
for f in "$aars"/*.aar; do
  d=target/aar-x/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  if [ -s "$d/classes.jar" ] && unzip -l "$d/classes.jar" | grep -q '\.class$'; then
    unzip -q -o "$d/classes.jar" -d target/classes
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "${pkgs#:}" -F target/resources.ap_
