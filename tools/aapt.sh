#!/usr/bin/env bash
# Build step run by Maven: puts each AAR's classes into target/classes and makes R and the
# resource APK with Debian's aapt, then tells Robolectric where they are.
set -euo pipefail
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$T/aar-res/$name" && unzip -qo "$T/aar-res/$name/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name"
    res+=(-S "$T/aar-res/$name/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=selvirix.gallery
PROPS
