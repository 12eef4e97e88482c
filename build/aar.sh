#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes R with Debian's aapt.
#   build/aar.sh main BUILD_DIR FRAMEWORK_RES - unzips each compile AAR's classes.jar and libs/*.jar
#       into BUILD_DIR/classes, then writes R.java for the app and each library package into
#       BUILD_DIR/generated-sources/r and the packaged resources into BUILD_DIR/app.ap_
#   build/aar.sh test BUILD_DIR               - unzips the test-only AARs' classes into
#       BUILD_DIR/test-classes
set -euo pipefail
mode=$1
t=$2
unpack() { # aar, destination folder
    local aar=$1 dest=$2 dir
    dir="$t/aar/$(basename "$aar" .aar)-$(echo "$aar" | cksum | cut -d" " -f1)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    mkdir -p "$dest"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
        fi
    done
    echo "$dir"
}
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

if [ "$mode" = test ]; then
    for aar in $(aars "$t/aar-test.txt"); do
        grep -qF "$aar" "$t/aar-compile.txt" || unpack "$aar" "$t/test-classes" > /dev/null
    done
    exit 0
fi

res=() packages=()
for aar in $(aars "$t/aar-compile.txt"); do
    dir=$(unpack "$aar" "$t/classes")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
gen="$t/generated-sources/r"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$3" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$t/app.ap_"
