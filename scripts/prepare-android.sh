#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied to target/aar-files (classes into
# target/classes, res and manifest beside; the build folder is the first argument), runs Debian's aapt over the app's res and every
# AAR's res to make R (final ids) and target/resources.ap_, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=${1:-$base/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages=(com.taltevan.base)
for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    if [ -f "$dir/classes.jar" ]; then
        # exit 11: the jar has no META-INF to leave out
        unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" \
    --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ralsator.eduol
PROPS
