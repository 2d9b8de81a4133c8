#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies (classes onto the
# class path, resources for aapt), has Debian's aapt make R and target/resources.apk, gives every
# library package an R that extends the app's, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.supter.dqhg.yasuo
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aars $T/generated-sources/r

unpack() { # $1: aar list file, $2: classes dir
  tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then # forms aapt 1 does not read
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's/<id name=/<item type="id" name=/g' \
          -e 's/(<attr name="android:[^"]*")[^>]*format="[^"]*"/\1/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#@id/#@+id/#g' {} +
      fi
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
    echo "$d"
  done
}
main_aars=$(unpack $T/aar-main.txt $T/classes)
test_only=$(comm -13 <(tr ':' '\n' < $T/aar-main.txt | sort) <(tr ':' '\n' < $T/aar-test.txt | sort) | paste -sd:)
echo "$test_only" > $T/aar-test-only.txt
unpack $T/aar-test-only.txt $T/test-classes > /dev/null

res_args=(-S src/main/res)
pkgs=""
for d in $main_aars; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs $p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res_args[@]}" \
  -J $T/generated-sources/r -F $T/resources.apk

# Library R classes: nested classes extend the app's, whose nested classes lose their final.
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
kinds=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$R")
for p in $(echo "$pkgs" | tr ' ' '\n' | sort -u); do
  [ "$p" = "$APP" ] && continue
  f=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $APP.R.$k {}"; done
    echo "}"; } > "$f"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$APP
EOF
