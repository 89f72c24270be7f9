#!/usr/bin/env bash
# Makes R for the app (com.jalbezo.kaojishanghai) and for every library that has resources, and
# the resource APK that Robolectric loads, with Debian's aapt2:
#   aapt2.sh AAPT2 FRAMEWORK_RES_APK
# Libraries' res/ come from android-libs/target/aar (android-libs/unpack.sh), linked first, the
# app's own src/main/res last.
set -eu
aapt2=$1
framework=$2
cd "$(dirname "$0")"
root=..
out=target/aapt
rm -rf "$out" target/generated-sources/r
mkdir -p "$out/flat" target/generated-sources/r target/test-classes/com/android/tools

links=()
packages=()
for lib in "$root"/android-libs/target/aar/*/; do
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    name=$(basename "$lib")
    "$aapt2" compile --dir "$lib/res" -o "$out/flat/$name.zip"
    links+=(-R "$out/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done
"$aapt2" compile --dir "$root/src/main/res" -o "$out/flat/app.zip"
links+=(-R "$out/flat/app.zip")

"$aapt2" link -o "$out/resources.apk" -I "$framework" \
    --manifest "$root/src/main/AndroidManifest.xml" \
    --java target/generated-sources/r \
    --auto-add-overlay --no-version-vectors \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    "${links[@]}"

# Robolectric finds the manifest, the resource APK and the R package here.
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(realpath "$root/src/main/AndroidManifest.xml")
android_resource_apk=$(realpath "$out/resources.apk")
android_custom_package=com.jalbezo.kaojishanghai
PROPS
