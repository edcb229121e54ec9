#!/usr/bin/env bash
# Called by the pom (exec-maven-plugin, phase generate-sources).
#  - unpacks every AAR that maven-dependency-plugin:build-classpath listed
#    (target/aar/main-aars.txt: compile/runtime scope, target/aar/test-aars.txt: test only),
#  - puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#    target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
#  - runs Debian's aapt over src/main/res + every library res/ and writes
#      target/generated-sources/r/**/R.java  (app package + one R per library package)
#      target/resources.ap_                  (binary resources Robolectric loads)
#      target/test-classes/com/android/tools/test_config.properties
#  - copies src/main/java to target/joined-src less the files that unjoined-sources.txt lists
#    (paths under src/main/java, one a line, # for comments): both compilers read that copy
# Needs: apt-get install -y aapt android-framework-res ; a JDK (jar tool).
set -euo pipefail

BASEDIR=${1:?usage: build-android.sh BASEDIR BUILD_DIR}
BUILD=${2:?usage: build-android.sh BASEDIR BUILD_DIR}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR=$BUILD/aar
GEN=$BUILD/generated-sources/r
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
APK=$BUILD/resources.ap_
STAMP=$AAR/.done

command -v aapt >/dev/null 2>&1 || { echo "build-android.sh: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "build-android.sh: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "build-android.sh: $MANIFEST missing" >&2; exit 1; }

JOINED=$BUILD/joined-src
rm -rf "$JOINED"
cp -a "$BASEDIR/src/main/java" "$JOINED"
if [ -f "$BASEDIR/unjoined-sources.txt" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/unjoined-sources.txt" | while IFS= read -r f; do
    if [ -n "$f" ]; then rm -f "$JOINED/$f"; fi
  done
fi

# Up to date? (nothing newer than the stamp among the inputs, outputs still there)
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$GEN" ] && [ -f "$TEST_CLASSES/com/android/tools/test_config.properties" ] \
   && [ -z "$(find "$MANIFEST" "$AAR/main-aars.txt" "$AAR/test-aars.txt" "$0" \
              $( [ -d "$APP_RES" ] && echo "$APP_RES" ) $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" ) \
              -newer "$STAMP" -print -quit)" ]; then
  echo "build-android.sh: up to date"
  exit 0
fi

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
[ -n "$APP_PKG" ] || { echo "build-android.sh: no package= in $MANIFEST" >&2; exit 1; }

aar_list() { # build-classpath output: one line, entries separated by ':', no final newline
  if [ -f "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'; fi
}

# unzip if present, else the JDK's jar tool
xzip() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

unpack_aar() { # aar-file -> prints the unpacked dir
  local name dir
  name=$(basename "$1" .aar)
  dir=$AAR/$name
  rm -rf "$dir"
  xzip "$1" "$dir"
  echo "$dir"
}

extract_jars() { # unpacked-aar-dir classes-dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    xzip "$j" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

mkdir -p "$AAR" "$CLASSES" "$TEST_CLASSES"
RES_ARGS=()
ASSET_ARGS=()
PKGS=()
[ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")

# main AARs, in Maven's class path order (dependents before their dependencies, mostly);
# aapt: the left-most -S wins, so the app's res comes first
while IFS= read -r f; do
  d=$(unpack_aar "$f")
  extract_jars "$d" "$CLASSES"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
done < <(aar_list "$AAR/main-aars.txt")

# test-only AARs (androidx.test:monitor, espresso-idling-resource): classes only
while IFS= read -r f; do
  d=$(unpack_aar "$f")
  extract_jars "$d" "$TEST_CLASSES"
done < <(aar_list "$AAR/test-aars.txt")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  --output-text-symbols "$AAR" \
  -F "$APK"

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF

touch "$STAMP"
echo "build-android.sh: $(aar_list "$AAR/main-aars.txt" | wc -l) main AARs, $(aar_list "$AAR/test-aars.txt" | wc -l) test AARs, R for $APP_PKG + ${#PKGS[@]} library packages"
