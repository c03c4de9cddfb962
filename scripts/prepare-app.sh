#!/usr/bin/env bash
# Build step of the app module (generate-sources):
#  1. copies src/main/java to target/src-main, leaving out the files listed in excluded-sources.txt;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R classes for the app package, the
#     AARs' packages and the R packages the code names, and target/resources.ap_;
#  3. writes the Robolectric test config that points at those resources.
set -euo pipefail
root=$(cd "$1" && pwd); target="$2"; aars="$3"
app_package=com.briverel.hydhome
# R packages the code imports besides the app's own; com.prisavel.viewpager.R and com.briverel.push.R
# are given as source files and are left out (their numbers are pinned in res/values/public.xml).
code_packages="com.prisavel.base:briverel.common:com.briverel.my:com.briverel.order:com.briverel.orderform:com.briverel.fortune:com.briverel.fortunebar:com.velmerex.other:com.velmerex.waterproof"
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src-main"; mkdir -p "$target/src-main"
cp -r "$root/src/main/java/." "$target/src-main/"
for stub in "$root"/stubs/*/src; do cp -r "$stub/." "$target/src-main/"; done
{ grep -v '^\s*\(#\|$\)' "$root/excluded-sources.txt" || true; } | sed 's/\s.*$//' | while read -r path; do
  rm -f "$target/src-main/${path#src/main/java/}"
done

res_args=(-S "$root/src/main/res")
packages="$code_packages"
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$pkg"
  fi
done
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
