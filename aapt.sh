#!/bin/sh
# Run by Maven in generate-sources: puts the AndroidX jars and AAR classes on the class path
# (target/classes), then has Debian's aapt build R and the resource apk that Robolectric loads.
set -e
cd target
mkdir -p classes gen aar
res=""
packages=""
for lib in libs/*; do
    name=$(basename "$lib")
    case "$lib" in
    *.jar) unzip -qo "$lib" -x 'META-INF/*' -d classes ;;
    *.aar)
        rm -rf "aar/$name" && unzip -qo "$lib" -d "aar/$name"
        [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -x 'META-INF/*' -d classes
        if [ -d "aar/$name/res" ]; then
            res="$res -S aar/$name/res"
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")"
        fi ;;
    esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -J gen -F maherzain.apk
javac -nowarn -d classes $(find gen -name R.java)
