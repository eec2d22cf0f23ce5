#!/bin/bash
# Compile app + AAR resources with Debian's aapt (v1) against the Android 10 framework,
# write resources.ap_, app R.java, R.txt, library R.java (via GenR.java) and
# Robolectric's com/android/tools/test_config.properties.
# usage: aapt-res.sh <project.basedir> <project.build.directory> <app package> [extra R packages, a:b]
set -euo pipefail
B=$1; T=$2; PKG=$3; EXTRA=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
W=$T/aar-res; GEN=$T/generated-sources/r; LOG=$T/aapt-res.log
rm -rf "$W" "$GEN"; mkdir -p "$W" "$GEN" "$T/r-txt"; : > "$LOG"
t0=$(date +%s.%N)
# 1. unpack res/, R.txt, AndroidManifest.xml of every AAR
for f in "$T"/aars/*.aar; do
  d=$W/$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
done
# the app's own res gets the same treatment (written for aapt2: forward @id refs, v31 dirs, ...)
mkdir -p "$W/_app"; cp -r "$B/src/main/res" "$W/_app/res"
# aapt v1 has no navigation type: graphs are compiled as xml resources, and R.navigation gets their ids
NAV=()
if [ -d "$W/_app/res/navigation" ]; then
  mkdir -p "$W/_app/res/xml"
  for f in "$W/_app/res/navigation"/*.xml; do NAV+=("$(basename "$f" .xml)"); mv "$f" "$W/_app/res/xml/"; done
  rmdir "$W/_app/res/navigation"
  # references to the graphs (<include app:graph="@navigation/...">) follow them into xml
  grep -rl '@navigation/' "$W/_app/res" | xargs -r perl -pi -e 's#\@navigation/#\@xml/#g' || true
fi
# 2. drop resource dirs for API 30+ (values-v31, color-v31, values-v34, ...): aapt1 + Android 10
#    framework cannot resolve what they reference (android:color/system_*, new attrs)
find "$W" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' | grep -E -- '-v(3[0-9]|[4-9][0-9])$' \
  | while read -r d; do echo "DROP-DIR ${d#$W/}" >> "$LOG"; rm -rf "$d"; done
# 3. framework attrs known to the Android 10 framework-res.apk
aapt dump resources "$FW" 2>/dev/null | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/fw-attrs.txt"
# 4. rewrite library XML: expand aapt2 <macro>s, remove unknown android:ATTR uses
find "$W" -path '*/res/*' -name '*.xml' > "$T/res-xml-files.txt"
perl "$B/tools/fix-res.pl" "$T/fw-attrs.txt" "$T/res-xml-files.txt" >> "$LOG"
t1=$(date +%s.%N)
# 5. aapt package: app res first (highest priority), then every library res as overlay
S=(-S "$W/_app/res")
[ -d "$B/src/main/assets" ] && S+=(-A "$B/src/main/assets")
[ -n "$EXTRA" ] && S+=(--extra-packages "$EXTRA")
for d in "$W"/*/res; do [ -d "$d" ] && [ "$d" != "$W/_app/res" ] && S+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${S[@]}" \
  -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_" > "$T/aapt.out" 2>&1 || rc=$?
# show errors/warnings, minus aapt1's noise about library translations/watch overlays
grep -v '^$\|nothing matches overlay file\|has no default translation\|^ *(skipping' "$T/aapt.out" | tee -a "$LOG" || true
[ "${rc:-0}" = 0 ] || { echo "aapt failed (exit ${rc}), see $T/aapt.out" >&2; exit 1; }
t2=$(date +%s.%N)
# 5b. R.navigation in the app's R classes, with the ids aapt gave the graphs as xml
if [ ${#NAV[@]} -gt 0 ]; then
  cls="    public static final class navigation {"
  for n in "${NAV[@]}"; do
    id=$(sed -n "s/^int xml $n \(0x[0-9a-f]*\)$/\1/p" "$T/r-txt/R.txt")
    cls="$cls public static final int $n=$id;"
  done
  for p in $PKG ${EXTRA//:/ }; do
    r="$GEN/${p//.//}/R.java"; [ -f "$r" ] && perl -0pi -e "s/public final class R \{\n/public final class R {\n$cls }\n/" "$r"
  done
fi
# 6. R classes for library packages (symbols of each AAR's R.txt, ids of the app's R.txt)
java "$B/tools/GenR.java" "$T/r-txt/R.txt" "$GEN" "$W" >> "$LOG"
t3=$(date +%s.%N)
# 7. Robolectric build-system API file
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
awk -v a=$t0 -v b=$t1 -v c=$t2 -v d=$t3 'BEGIN{printf "aapt-res timings: prep %.1fs, aapt %.1fs, genR %.1fs\n", b-a, c-b, d-c}' | tee -a "$LOG"
