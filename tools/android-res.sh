#!/usr/bin/env bash
# Android build step for Maven, run by exec-maven-plugin in generate-sources:
#   bash tools/android-res.sh PROJECT_DIR [BUILD_DIR]
# Input: target/aars.txt and target/aars-test.txt, the AAR files that maven-dependency-plugin
# (build-classpath, includeTypes=aar) listed, in Maven's resolution order.
#  1. unzips each AAR into target/aar/NN-artifact-version/ and its classes.jar (and libs/*.jar)
#     into target/classes (test AARs: into target/test-classes), so Maven's class paths have them;
#  2. compiles src/main/res, stubs/res (the stand-ins' resources) and every AAR's res/ against
#     API 29 framework-res, with Debian's aapt2, into target/app-resources.ap_ (what
#     Robolectric loads, see src/test/robolectric/com/android/tools/test_config.properties)
#     and the app's R.java in target/generated-sources/r;
#  3. writes an R class for each AAR package from the AAR's R.txt with the app's final ids,
#     except for a package whose R.java the project keeps in src/main/java (androidx.cardview),
#     and one for each stand-in package from stubs/res/<package>.R.txt (same format).
# Resource priority: src/main/res first, then stubs/res, then the AARs in list order (a library
# before its own dependencies; among direct dependencies, the one declared first in the pom wins).
# src/main/public-ids.xml, if present, pins resource ids (<public type= name= id=/>).
set -euo pipefail

base=$(cd "${1:?usage: android-res.sh PROJECT_DIR [BUILD_DIR]}" && pwd)
target=${2:-$base/target}
gen=$target/generated-sources/r
apk=$target/app-resources.ap_
manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
stubs_res=$base/stubs/res
assets=$base/src/main/assets
pins=$base/src/main/public-ids.xml
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)

if ! command -v aapt >/dev/null || [ ! -x "$aapt2" ] || [ ! -f "$framework" ]; then
  echo "android-res.sh: needs Debian's aapt (it brings aapt2 too) and android-framework-res:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# --- 1. unzip the AARs and their classes -----------------------------------------------------
explode() { # LIST_FILE DEST_DIR CLASSES_DIR  (prints the AAR folders, in list order)
  local list=$1 dest=$2 classes=$3 n=0 f d j
  rm -rf "$dest"
  mkdir -p "$dest" "$classes"
  [ -s "$list" ] || return 0
  while IFS= read -r f; do
    [ -n "$f" ] || continue
    n=$((n + 1))
    d=$dest/$(printf '%02d' "$n")-$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
    echo "$d"
  done < <(tr ':' '\n' < "$list"; echo)
}
mapfile -t aars < <(explode "$target/aars.txt" "$target/aar" "$target/classes")
explode "$target/aars-test.txt" "$target/aar-test" "$target/test-classes" > /dev/null

# --- 2. resources ------------------------------------------------------------------------------
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(package_of "$manifest")
lib_res=()          # highest priority first
for d in ${aars[@]+"${aars[@]}"}; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res+=("$d/res"); fi
done
asset_args=()
if [ -d "$assets" ]; then asset_args=(-A "$assets"); fi
rm -rf "$gen" "$target/aapt"
mkdir -p "$gen" "$target/aapt"

# compile each res folder, then link them as overlays: lowest priority first, the app last
link_args=()
for ((i = ${#lib_res[@]} - 1; i >= 0; i--)); do
  out=$target/aapt/$(basename "$(dirname "${lib_res[$i]}")").zip
  "$aapt2" compile --dir "${lib_res[$i]}" -o "$out"
  link_args+=(-R "$out")
done
if [ -d "$stubs_res" ]; then
  "$aapt2" compile --dir "$stubs_res" -o "$target/aapt/stubs.zip"
  link_args+=(-R "$target/aapt/stubs.zip")
fi
"$aapt2" compile --dir "$res" -o "$target/aapt/app.zip"
link_args+=(-R "$target/aapt/app.zip")
if [ -f "$pins" ]; then
  sed -n "s/.*type=\"\([a-z]*\)\" name=\"\([^\"]*\)\" id=\"\(0x[0-9a-fA-F]*\)\".*/$app_pkg:\1\/\2 = \3/p" \
    "$pins" > "$target/aapt/stable-ids.txt"
  link_args+=(--stable-ids "$target/aapt/stable-ids.txt")
fi
"$aapt2" link -o "$apk" -I "$framework" --manifest "$manifest" --auto-add-overlay \
  --java "$gen" --output-text-symbols "$target/R.txt" \
  ${asset_args[@]+"${asset_args[@]}"} "${link_args[@]}"

# --- 3. R classes of the AAR packages ------------------------------------------------------
# Like the Android Gradle plugin: each AAR's R.txt lists the resources its code uses; its R
# class gets their final ids from the app's R.txt.
write_r() { # PACKAGE R.txt... > R.java
  local pkg=$1
  shift
  sort -u "$@" | awk -v pkg="$pkg" -v app="$target/R.txt" '
    BEGIN {
      while ((getline line < app) > 0) {
        split(line, f, " ")
        v = f[4]
        if (f[1] == "int[]") { v = line; sub(/^[^{]*/, "", v) }
        val[f[2] " " f[3]] = v
      }
    }
    NF >= 3 {
      k = $2 " " $3
      if (!(k in val)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] sprintf("        public static final %s %s = %s;\n", $1, $3, val[k])
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}"
      if (missing) printf "android-res.sh: %s: %d R.txt entries not in the app table\n", pkg, missing > "/dev/stderr"
    }'
}
declare -A rtxt=()
for d in ${aars[@]+"${aars[@]}"}; do
  pkg=$(package_of "$d/AndroidManifest.xml")
  if [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] || [ ! -f "$d/R.txt" ]; then continue; fi
  if [ -f "$base/src/main/java/${pkg//.//}/R.java" ]; then continue; fi   # hand-written R
  rtxt[$pkg]="${rtxt[$pkg]-} $d/R.txt"
done
for f in "$stubs_res"/*.R.txt; do   # the stand-ins' R listings (aapt2 compile skips these files)
  if [ -f "$f" ]; then rtxt[$(basename "$f" .R.txt)]+=" $f"; fi
done
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$gen/${pkg//.//}"
  # shellcheck disable=SC2086
  write_r "$pkg" ${rtxt[$pkg]} > "$gen/${pkg//.//}/R.java"
done
echo "android-res.sh: ${#aars[@]} AARs, R for $app_pkg and ${#rtxt[@]} AAR packages"
