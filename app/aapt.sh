#!/usr/bin/env bash
# Links the app's resources with every AAR's (app first, so its own win) against Debian's framework-res.apk:
# writes R for the app and each library package, the app's R alone for kapt, and the resources APK that
# Robolectric reads. Usage: aapt.sh SRC_MAIN AARS_DIR TARGET
set -euo pipefail
main=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk
args=(-S "$main/res")
packages=()
for aar in "$aars"/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  [ -d "$aar/assets" ] && args+=(-A "$aar/assets")
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/android" "$target/generated-sources/r" "$target/generated-sources/r-app"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" -F "$target/android/resources.ap_" -J "$target/generated-sources/r" --extra-packages "$extra"
rm -rf "$target/generated-sources/r-app/za"
cp -r "$target/generated-sources/r/za" "$target/generated-sources/r-app/"
