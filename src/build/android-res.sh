#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that dependency:copy put in target/aar, puts
# their classes on the class path (test AARs on the test class path), compiles src/main/res with
# their res/ through Debian's aapt into target/resources.ap_ and the library R classes, and tells
# Robolectric where the manifest and the resources are.
set -euo pipefail
T=target
rm -rf $T/aar/unpacked $T/aar/res $T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar/unpacked $T/aar/res $T/generated-sources/aapt
res=()
packages=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    dir=$T/aar/unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    out=$T/classes
    case "$aar" in */test/*) out=$T/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ "$out" = $T/classes ] && [ -d "$dir/res" ]; then
        cp -r "$dir/res" "$T/aar/res/$(basename "$dir")"
        res+=(-S "$T/aar/res/$(basename "$dir")")
    fi
    if [ "$out" = $T/classes ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# aapt1 refuses aapt2's <id name=...> form.
find $T/aar/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
# The committed R classes keep their ids.
rm -f $T/generated-sources/aapt/com/rallevio/sisclient/R.java $T/generated-sources/aapt/androidx/recyclerview/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rallevio.sisclient
PROPS
