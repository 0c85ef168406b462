#!/bin/sh
# Unpacks the AARs, copies the compiled sources (less the pom's exclusion list) and runs
# Debian's aapt to make R and the resource apk that Robolectric loads.
# Called by maven-antrun-plugin in generate-sources: android-res.sh <target dir> <excluded globs>
set -e
T="$1"; EXCLUDED="$2"; B="$(pwd)"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # <aar root> <classes dir>
  for aar in "$1"/*/*.aar; do
    [ -f "$aar" ] || continue
    d="$(dirname "$aar")"
    [ -f "$d/AndroidManifest.xml" ] || unzip -o -q "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -o -q "$jar" -d "$2"; fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
# aapt v1 reads neither <id name=".."/> nor a format on android: attributes in declare-styleable.
for f in "$T"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] && sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' "$f"
done
rm -rf "$T/main-src"; mkdir -p "$T/main-src"
( cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) ) | sed 's|^\./||' | while read -r p; do
  skip=
  for g in $EXCLUDED; do
    case "$p" in $g) skip=1;; esac
  done
  [ -n "$skip" ] || { mkdir -p "$T/main-src/$(dirname "$p")"; cp "src/main/java/$p" "$T/main-src/$p"; }
done
S=""; P=""
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P="$P:$pkg"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S $A \
  --extra-packages "$R_PACKAGES$P" -J "$T/generated-sources/r" -F "$T/resources.ap_"
