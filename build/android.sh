#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin listed, puts their
# classes on the class paths, makes R with aapt and writes Robolectric's test_config.properties.
set -eu
base=$(pwd)
out=$base/target
aars=$out/android/aars
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"

res_args=()
packages=com.vd.pocketenglishdictionary
compile_list=$(tr ':' '\n' < "$out/android/aar-compile.txt")

for aar in $(tr ':' '\n' < "$out/android/aar-test.txt"); do
    # groupId.artifactId: artifactId-version alone collides (two runtime-1.1.1.aar).
    artifact=$(basename "$(dirname "$(dirname "$aar")")")
    group=$(dirname "$(dirname "$(dirname "$aar")")")
    group=${group#*/repository/}
    dir=$aars/${group//\//.}.$artifact
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if grep -qxF "$aar" <<< "$compile_list"; then
        classes=$out/classes
        if [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    else
        classes=$out/test-classes
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" '*.class' -d "$classes" || true
    done
done

mkdir -p src/main/assets
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -m -J "$out/generated-sources/aapt" --extra-packages "$packages" -F "$out/android/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/android/resources.ap_
android_custom_package=com.vd.chemistrydictionary
EOF
echo "android.sh: AARs unpacked, R made for $packages"
