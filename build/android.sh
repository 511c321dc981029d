#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run by pom.xml in generate-sources:
# unpacks the AAR dependencies (classes into target/classes, res for aapt), makes R and the
# resource package with Debian's aapt, and builds the native game stand-in libMyGame.so with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r" "$target/native"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  # The support library is there for Glide 3's classes only; its res would clash with androidx's.
  case "$name" in com.android.support.*|android.arch.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows no <id> tag; the same id as an item.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # aapt 1 wants an id declared before a layout names it with @id/ (no plus).
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      { grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" --include='*.xml' || true; } | sort -u | sed 's#@id/\(.*\)#<item type="id" name="\1"/>#'
      echo '</resources>'; } > "$dir/res/values/aapt_ids.xml"
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libMyGame.so" stubs/native/MyGame.c
