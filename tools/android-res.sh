#!/usr/bin/env bash
# Unpack AARs and run Debian's aapt (v1, Android 10) so that Maven can build an Android app.
#   $1 = project basedir, $2 = build directory (default $1/target).  Inputs (made by maven-dependency-plugin before this runs):
#     target/aar/main/*.aar  AARs of scope compile/runtime  -> classes into target/classes, res into aapt
#     target/aar/test/*.aar  AARs of scope test only        -> classes into target/test-classes
#   Outputs: target/generated-sources/r/**/R.java (app package + --extra-packages),
#            target/android/resources.ap_ (compiled resources + binary manifest, for Robolectric)
# Env: APP_EXTRA_PACKAGES  colon-separated extra packages of the app's own code that import <pkg>.R
set -euo pipefail
B=$(cd "$1" && pwd); T=${2:-$B/target}
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/android" "$T/classes" "$T/test-classes"

RES=(); PKGS=()
[ -n "${APP_EXTRA_PACKAGES:-}" ] && IFS=: read -r -a PKGS <<< "$APP_EXTRA_PACKAGES"

unpack() {   # $1=aar  $2=class output dir  -> prints "<pkg> <resdir-or->"
  local aar=$1 out=$2 d
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done; fi
  local pkg; pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then echo "$pkg $d/res"; else echo "$pkg -"; fi
}

shopt -s nullglob
# -S order = priority: androidx/material/others first, old support library (com.android.support,
# android.arch) last, so that e.g. material's attr definitions win over design-28's
MAIN=(); LEGACY=()
for aar in "$T"/aar/main/*.aar; do
  case $(basename "$aar") in com.android.support.*|android.arch.*) LEGACY+=("$aar");; *) MAIN+=("$aar");; esac
done
SUPRES=(); OTHRES=("$B/src/main/res"); SUPPKGS=()
for aar in "${MAIN[@]}" "${LEGACY[@]}"; do
  read -r pkg res < <(unpack "$aar" "$T/classes")
  if [ "$res" != "-" ]; then RES+=(-S "$res"); PKGS+=("$pkg"); fi
  case $(basename "$aar") in
    com.android.support.*|android.arch.*) [ "$res" != "-" ] && SUPRES+=("$res"); SUPPKGS+=("$pkg");;
    *) [ "$res" != "-" ] && OTHRES+=("$res");;
  esac
done
for aar in "$T"/aar/test/*.aar; do unpack "$aar" "$T/test-classes" >/dev/null; done

rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# aapt2-only syntax and duplicate attrs in AAR res -> aapt1-compatible (edits only the unpacked copies)
RESDIRS=("$B/src/main/res"); for ((k=1; k<${#RES[@]}; k+=2)); do RESDIRS+=("${RES[k]}"); done
java "$(dirname "$0")/ResFix.java" "${RESDIRS[@]}"
# support layouts that androidx/material also define keep their own copy as sup_NAME
java "$(dirname "$0")/SupportLayouts.java" rename "${SUPRES[@]}" -- "${OTHRES[@]}" > "$T/android/sup-layouts.txt"

EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES[@]}" \
  $([ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets") \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/android/resources.ap_"
{ set +x; } 2>/dev/null
java "$(dirname "$0")/SupportLayouts.java" patch "$T/generated-sources/r" "$T/android/sup-layouts.txt" "${SUPPKGS[@]}"
