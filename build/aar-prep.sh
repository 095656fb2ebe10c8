#!/usr/bin/env bash
# Make the AARs that maven-dependency-plugin copied usable by plain Maven:
#  * target/aars      (compile/runtime AARs): classes.jar + libs/*.jar unzipped into target/classes
#  * target/aars-all  (every AAR, test scope included): the ones not in target/aars go to target/test-classes
#  * every AAR's res/ plus src/main/res is linked by aapt (v1, Debian package `aapt`) into
#    target/resources.ap_ (the resources APK Robolectric loads, see test_config.properties) and into
#    R.java for the app package and every library package that has an R.txt; javac compiles those R
#    classes straight into target/classes.
# Usage: aar-prep.sh <basedir> <Debian's framework-res.apk, given to aapt as -I>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FRAMEWORK=${2:?framework resources (framework-res.apk) needed}
EX=$T/aar-extract; GEN=$T/generated-sources/r
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes"
pkgs=(); resargs=()
[ -d "$B/src/main/res" ] && resargs+=(-S "$B/src/main/res")
shopt -s nullglob
for aar in "$T"/aars-all/*.aar; do
  n=$(basename "$aar" .aar); d=$EX/$n; mkdir -p "$d"
  if [ -f "$T/aars/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know AAPT2's <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # Debian's framework-res (API 29) has no android:lStar
    find "$d/res" -path '*/values*/*.xml' -exec sed -i '/android:lStar/d' {} +
    resargs+=(-S "$d/res")
  fi
  # a library with a non-empty R.txt refers to <its package>.R at run time
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
# Robolectric reads the manifest compiled into the resources APK: a test manifest, if any, wins
MANIFEST=$B/src/main/AndroidManifest.xml; [ -f "$B/src/test/AndroidManifest.xml" ] && MANIFEST=$B/src/test/AndroidManifest.xml
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${resargs[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$GEN" -name '*.java')
echo "aar-prep: $(ls "$T"/aars-all | wc -l) AARs ($(ls "$T"/aars | wc -l) main), R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages, resources.ap_ $(du -h "$T/resources.ap_" | cut -f1)"
