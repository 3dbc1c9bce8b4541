#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class path, their res/ to aapt)
# and runs Debian's aapt: R for package app and for the packages that use R without an import,
# and the resource package that Robolectric loads (named in test_config.properties).
set -euo pipefail
B=$1; FRAMEWORK=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/aars" "$B/classes" "$B/generated-sources/r" "$B/res-config/com/android/tools"
res=(-S "$ROOT/src/main/res")
pkgs=(com.iflytek.inputmethod com.iflytek.inputmethod.liboem com.iflytek.inputmethod.wizard.keyboard)
for aar in "$B"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$B/aars/$(basename "$aar" .aar)"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -d "$B/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
  fi
  # androidx.core repeats support-compat's attributes in other formats: support-compat's stand
  case "$(basename "$d")" in core-1.*|androidx.core.core-1.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
stamp="$B/res-config/resources.ap_"
if [ ! -e "$stamp" ] || [ -n "$(find "$ROOT/src/main/res" "$ROOT/src/main/AndroidManifest.xml" "$B/aar" -newer "$stamp" -print -quit)" ] \
   || { [ -d "$ROOT/src/main/assets" ] && [ -n "$(find "$ROOT/src/main/assets" -newer "$stamp" -print -quit)" ]; }; then
  rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$ROOT/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
    -J "$B/generated-sources/r" --custom-package app --extra-packages "$extra" \
    -F "$stamp.tmp"
  mv "$stamp.tmp" "$stamp"
fi
cat > "$B/res-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$stamp
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=app
PROPS
