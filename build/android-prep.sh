#!/usr/bin/env bash
# Android build step for a plain Maven project (run by exec-maven-plugin in generate-sources).
#  1. unpacks every resolved AAR (lists written by maven-dependency-plugin:build-classpath)
#  2. puts the AARs' classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (AARs that only test deps bring, e.g. androidx.test:monitor)
#  3. runs Debian's aapt once over app res + all AAR res: R.java for the app package and for
#     every library package (--extra-packages), and the compiled resources.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  5. links every file of src/main/java but those in NOT_BUILT into SRC_BUILT, the source root
# Inputs (environment): BASEDIR ANDROID_DIR CLASSES_DIR TEST_CLASSES_DIR FRAMEWORK_RES SRC_BUILT NOT_BUILT
set -euo pipefail
: "${BASEDIR:?}" "${ANDROID_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${FRAMEWORK_RES:?}" "${SRC_BUILT:?}"

# the own packages whose R the code names, beside the app's and the libraries'
OWN_PKGS=(com.alvitra.callcenter com.alvitra.skeleton com.king.zxing)

# the source root: a link for every file not in the pom's list of files not yet built
rm -rf "$SRC_BUILT"; mkdir -p "$SRC_BUILT"
(cd "$BASEDIR/src/main/java" && find . -type f | sed 's|^\./||' | sort) \
  | grep -vxF -f <(printf '%s\n' "${NOT_BUILT:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//;/^$/d') \
  | while read -r f; do
      mkdir -p "$SRC_BUILT/$(dirname "$f")"; ln -s "$BASEDIR/src/main/java/$f" "$SRC_BUILT/$f"
    done

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
AAR_DIR="$ANDROID_DIR/aar"
R_DIR="$ANDROID_DIR/r"
APK="$ANDROID_DIR/resources.ap_"

command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is much faster than one `jar xf` JVM per archive; fall back to jar where unzip is absent
if command -v unzip >/dev/null; then
  extract() { unzip -qo "$1" -d "$2"; }
else
  extract() { (cd "$2" && jar xf "$1"); }
fi

list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN_AARS < <(list "$ANDROID_DIR/aars-main.txt")
mapfile -t TEST_AARS < <(list "$ANDROID_DIR/aars-all.txt" | grep -vxF -f <(list "$ANDROID_DIR/aars-main.txt") || true)

# <last group segment>.<artifactId-version>: android.arch.core:runtime and
# android.arch.lifecycle:runtime share the file name runtime-1.1.1.aar
dir_of() { echo "$AAR_DIR/$(basename "$(dirname "$(dirname "$(dirname "$1")")")").$(basename "$1" .aar)"; }

unpack_classes() { # $1 = output classes dir, rest = AAR files
  local out=$1; shift
  local stamp="$out/.aar-classes.stamp"
  local fresh=1
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$*" ] && fresh=0
  mkdir -p "$out"
  for aar in "$@"; do
    local d; d=$(dir_of "$aar")
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; extract "$aar" "$d"; touch "$d/.unpacked"; fresh=1
    fi
  done
  if [ $fresh = 1 ]; then
    for aar in "$@"; do
      local d; d=$(dir_of "$aar")
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        # unzip exits 1 on a warning only, e.g. bugly's empty classes.jar (its classes are in libs/)
        [ -f "$j" ] && { extract "$j" "$out" || [ $? = 1 ]; }
      done
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    echo "$*" > "$stamp"
  fi
}

mkdir -p "$AAR_DIR"
unpack_classes "$CLASSES_DIR" "${MAIN_AARS[@]}"
[ ${#TEST_AARS[@]} -gt 0 ] && unpack_classes "$TEST_CLASSES_DIR" "${TEST_AARS[@]}"

# aapt: the first -S wins, so app res first, then AARs in Maven's resolution order
# (a library before its dependencies, as Gradle merges them).
RES_ARGS=(-S "$APP_RES")
PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  d=$(dir_of "$aar")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # an R class for every library that has resources in its R.txt (what Gradle generates too)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${OWN_PKGS[@]}" "${PKGS[@]}" | awk '!seen[$0]++' | paste -sd: -)
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

rm -rf "$R_DIR.new"; mkdir -p "$R_DIR.new" "$R_DIR"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$R_DIR.new" --extra-packages "$EXTRA" \
  -F "$APK"
# copy only changed R.java files, so an unchanged res/ leaves javac nothing stale to recompile
(cd "$R_DIR.new" && find . -name '*.java') | while read -r f; do
  cmp -s "$R_DIR.new/$f" "$R_DIR/$f" || { mkdir -p "$(dirname "$R_DIR/$f")"; cp "$R_DIR.new/$f" "$R_DIR/$f"; }
done
(cd "$R_DIR" && find . -name '*.java') | while read -r f; do
  [ -f "$R_DIR.new/$f" ] || rm -f "$R_DIR/$f"
done
rm -rf "$R_DIR.new"

# Robolectric (DefaultManifestFactory) reads /com/android/tools/test_config.properties from the
# test class path, as Gradle's includeAndroidResources writes it; 4.18 uses only these three keys.
CFG="$TEST_CLASSES_DIR/com/android/tools"
mkdir -p "$CFG"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
EOF
