#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1):
#  - generates R.java for the app package and (via --extra-packages) for every
#    AAR library package that has an R.txt, into target/generated-sources/r
#  - packages the binary resource apk (resources.arsc + binary XML + manifest)
#    that Robolectric's binary resources mode loads (android_resource_apk)
#  - first unpacks every AAR that maven-dependency-plugin:copy-dependencies put in
#    target/aars/<scope>/*.aar into target/aars/<scope>/<name>/
# Usage: aapt.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=${1:?basedir}
build=${2:?build dir}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$build/aars/compile     # compile-scope AARs, unpacked below
gen=$build/generated-sources/r
out=$build/res

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "missing $framework: apt-get install android-framework-res" >&2; exit 1; }

extract() {  # extract <zip> <dir>
  rm -rf "$2"; mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
for aar in "$build"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  # re-extract only when the .aar is newer than its directory
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then extract "$aar" "$dir"; fi
done

# aapt writes into a scratch dir; only R.java files whose content changed are copied
# to $gen, so an unchanged resource set does not force a full recompile
tmp=$build/aapt-tmp
rm -rf "$tmp" "$out"
mkdir -p "$tmp" "$gen" "$out"

# App resources first (highest priority), then each library's res/ as overlay.
res_args=(-S "$base/src/main/res")
# in-tree libraries whose R the code names: they share the app's resources
pkgs=(com.miritec.chat.lib cn.udesk io.bugtags.ui org.opencv)
if [ -d "$aars" ]; then
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
fi

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")


aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$tmp" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"


# sync $tmp -> $gen by content
(cd "$tmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi
done
(cd "$gen" && find . -name '*.java') | while read -r f; do [ -e "$tmp/$f" ] || rm -f "$gen/$f"; done
rm -rf "$tmp"
