#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources). Maven puts no AAR on a class path, so this unpacks
# every AAR that it copied: the classes go into the output folder, where javac, kotlinc and the
# tests find them, and each res/ goes to Debian's aapt with its package. aapt then writes R.java
# for the app, com.syravel.baselibrary and each AAR's package, and the resources apk that
# Robolectric loads.
set -euo pipefail
aars=$1 src=$2 classes=$3 apk=$4
mkdir -p "$classes" "$src"
res=() packages=com.syravel.baselibrary
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$dir/classes"
        fi
    done
    rm -rf "$dir/classes/META-INF"
    cp -r "$dir/classes/." "$classes/"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$src" --extra-packages "$packages" -F "$apk"
