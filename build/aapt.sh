#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource APK with aapt.
# Argument: the build directory (target by default).
set -e
t=${1:-target}; mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar
res=; pk=
for f in $t/aars/main/*.aar $t/aars/test/*.aar; do
  d=$t/aar/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$f")
  case "$f" in */test/*) out=$t/test-classes ;; *) out=$t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pk#:}" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.miratra.merchant\n' "$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
