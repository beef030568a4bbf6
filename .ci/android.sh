#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class paths) and runs aapt for R and the
# resource package that Robolectric reads.
set -euo pipefail
target=$1; frameworkres=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/android/gen"
ressets=(); packages=()
for kind in main test; do
  dest=classes; [ $kind = test ] && dest=test-classes
  for aar in "$target"/aar-$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip answers 11 when a jar has no META-INF to leave out
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$target/$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
      done
    fi
    if [ $kind = main ]; then
      [ -d "$dir/res" ] && ressets+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$frameworkres" \
  -S "$base/src/main/res" "${ressets[@]}" "${assets[@]}" --extra-packages "$extra:com.module.tools.network:com.module.tools.imease" \
  -J "$target/android/gen" -F "$target/android/resources.ap_"
