#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and runs Debian's aapt,
# which makes the R classes and the resource apk. Called by the pom at generate-sources.
# Usage: resources.sh <target dir> <R java dir> <resource apk> <framework-res.apk> <extra R packages, colon-separated>
set -euo pipefail
T=$1; RDIR=$2; APK=$3; FW=$4; PKGS=$5
cd "$(dirname "$0")/.."
if [ ! -f "$T/aar/.done" ] || [ -n "$(find "$T/aar-files" -name '*.aar' -newer "$T/aar/.done")" ]; then
  rm -rf "$T/aar" "$T/aar-res"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/aar-res/ids/values"
  for scope in main test; do
    for f in "$T/aar-files/$scope"/*.aar; do
      n=$(basename "$f" .aar)
      [ -d "$T/aar/$n" ] && continue
      unzip -qo "$f" -d "$T/aar/$n"
      if [ "$scope" = main ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
      for j in "$T/aar/$n/classes.jar" "$T/aar/$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$dest" 2>/dev/null || true
      done
      if [ "$scope" = main ] && [ -d "$T/aar/$n/res" ]; then
        mkdir -p "$T/aar-res/$n"; cp -r "$T/aar/$n/res" "$T/aar-res/$n/"
        # aapt1 takes no <id name=.../> and no format on android: attrs inside declare-styleable
        find "$T/aar-res/$n/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      fi
    done
  done
  # aapt1 can't forward-reference ids: declare every @+id of the AAR res up front
  { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T/aar-res" --include=*.xml | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'; } > "$T/aar-res/ids/values/ids.xml"
  touch "$T/aar/.done"
fi
if [ ! -f "$APK" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml build "$T/aar/.done" -newer "$APK" 2>/dev/null | head -1)" ]; then
  S="-S src/main/res"
  for n in material-1.4.0 appcompat-1.3.1 appcompat-resources-1.3.1; do S="$S -S $T/aar-res/$n/res"; done
  for d in "$T"/aar-res/*/res; do
    case "$d" in *material-1.4.0/res|*appcompat-1.3.1/res|*appcompat-resources-1.3.1/res) ;; *) S="$S -S $d";; esac
  done
  S="$S -S $T/aar-res/ids"
  A=""; [ -d src/main/assets ] && A="-A src/main/assets"
  rm -rf "$RDIR"; mkdir -p "$RDIR"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
    $S $A --custom-package com.ralvalor.scservice --extra-packages "$PKGS" -J "$RDIR" -F "$APK"
fi
