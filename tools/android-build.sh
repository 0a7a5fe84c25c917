#!/usr/bin/env bash
# Android part of the build, run by the pom in generate-sources:
#  - unpacks each AAR that Maven copied to target/aar: its classes.jar (and libs/*.jar) into
#    target/classes (androidx.test's into target/test-classes), its res/ and manifest for aapt;
#  - runs Debian's aapt over the app's and the AARs' resources: R.java for the app, for
#    clubs.zerotwo.com.pradera and for each AAR's package, and the resource package (.ap_);
#  - writes com/android/tools/test_config.properties, where Robolectric finds them.
set -euo pipefail
target="$1"
src="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-build: $tool is missing (.ci/run installs it)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-build: $framework is missing (.ci/run installs android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-x" "$target/r-gen" "$src"
res_args=()
packages="clubs.zerotwo.com.pradera"
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name="$(basename "$aar" .aar)"
  out="$target/aar-x/$name"
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out" && mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    dest="$target/classes"
    case "$name" in androidx.test.*) dest="$target/test-classes" ;; esac
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x "META-INF/*" > /dev/null
    done
    touch "$out/.done"
  fi
  case "$name" in androidx.test.*) continue ;; esac
  # The old support library's resources all stand in androidx core under the same names (a few
  # attributes in a format that clashes with core's): core's give its R.
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && [[ "$name" != com.android.support.* ]]; then
    res_args+=(-S "$out/res")
  fi
  pkg="$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$target/r-gen" \
  -F "$target/app.ap_" \
  --extra-packages "$packages"

# An R.java is replaced only when it changed, so that an unchanged one is not compiled again.
( cd "$target/r-gen" && find . -name R.java ) | while read -r r; do
  if ! cmp -s "$target/r-gen/$r" "$src/$r"; then
    mkdir -p "$(dirname "$src/$r")" && cp "$target/r-gen/$r" "$src/$r"
  fi
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=clubs.zerotwo.com.miclubapp
EOF
