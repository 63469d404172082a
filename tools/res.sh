#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, compiles their res/ and the
# app's res/ with aapt2, links them into target/resources.ap_ and R.java, and writes the test config
# through which Robolectric reads the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/flat $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
pkgs=com.britenex.common:com.britenex.audio; libs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d $T/classes; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o $T/flat/$n.zip; fi
  fi
  if [ -f $T/flat/$n.zip ]; then
    libs+=(-R $T/flat/$n.zip)
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay --java $T/generated-sources/r \
  "${libs[@]}" -R $T/flat/app.zip --extra-packages "$pkgs" --stable-ids src/main/stable-ids.txt \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  --min-sdk-version 21 --target-sdk-version 28 -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=britenex.sleep
P
