#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven resolved, puts their classes on the class paths,
# and runs Debian's aapt over the app's and the libraries' resources to make R and resources.ap_.
# Then builds the native stand-ins of stubs/native with gcc into target/native (the tests' java.library.path).
# Called by maven-antrun-plugin in generate-sources: $1 basedir, $2 target dir, $3 framework-res.apk, $4 extra packages,
# $5 the JDK's home (for jni.h).
set -euo pipefail
base=$1; target=$2; framework=$3; extra=$4; jdk=$5
aars=$target/aar; rm -rf "$aars"; mkdir -p "$aars/main" "$aars/test" "$target/classes" "$target/test-classes"

unpack() { # $1 aar file, $2 folder, $3 classes folder
  mkdir -p "$2"; unzip -qo "$1" -d "$2"
  if [ -f "$2/classes.jar" ]; then unzip -qo "$2/classes.jar" -d "$3" -x 'META-INF/*' >/dev/null; fi
  for j in "$2"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$3" -x 'META-INF/*' >/dev/null; fi; done
  # aapt1 refuses a format on android: attributes that the framework already defines
  [ -d "$2/res" ] || return 0
  find "$2/res" -path '*/values*' -name '*.xml' 2>/dev/null | while read -r v; do
    sed -i -E 's/(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/g; s/(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")/\1\2/g' "$v"
  done
}
( cd "$target/aar-files/main" && find . -name '*.aar' ) | sort | while read -r f; do
  unpack "$target/aar-files/main/$f" "$aars/main/${f%.aar}" "$target/classes"
done
( cd "$target/aar-files/all" && find . -name '*.aar' ) | sort | while read -r f; do
  if [ -f "$target/aar-files/main/$f" ]; then continue; fi
  unpack "$target/aar-files/all/$f" "$aars/test/${f%.aar}" "$target/test-classes"
done

res_args=(-S "$base/src/main/res"); pkgs=$extra
for d in $(find "$aars/main" -name AndroidManifest.xml -printf '%h\n' | sort); do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/android"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$pkgs" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

mkdir -p "$target/native"
for c in "$base"/stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "${c%.c}").so" "$c"
done
