#!/bin/sh
# Run by Maven in generate-sources, after dependency:copy-dependencies put the aar/apklib
# files in target/libs (compile scope) and target/test-libs (test scope).
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res"
PKGS="com.zalnolor.baseproject"
for f in $T/libs/* $T/test-libs/*; do
  [ -f "$f" ] || continue
  d=$T/aar/$(basename "${f%.*}")
  rm -rf $d && unzip -qo "$f" -d $d
  case $f in $T/test-libs/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  [ $out = $T/test-classes ] && continue
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$PKGS" \
  -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.zalnolor.tdces
P
