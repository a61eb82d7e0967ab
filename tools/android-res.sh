#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml). Unpacks the AARs that Maven copied, puts the classes of each unpacked AAR on the class path
# (target/classes), makes R.java with Debian's aapt for the app, for com.ixraLio.uikit and for each
# library that has resources, and writes the resource package with the config Robolectric reads.
set -euo pipefail
base=$1
out=$base/target
gen=$out/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
packages=(com.ixraLio.uikit)
for file in "$out"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$out/aar/$name
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    # aapt reads no <id> tag in values: write those ids as <item type="id">.
    [ -f "$aar/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' "$aar/res/values/values.xml"
  fi
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixraLio.olo
PROPS
