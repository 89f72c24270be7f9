#!/usr/bin/env bash
# Unzips each AAR in target/aar-files: its classes.jar into target/classes (so that this module's
# jar carries the libraries' classes), its res/ and AndroidManifest.xml into target/aar/NAME for
# app/aapt2.sh.
set -eu
cd "$(dirname "$0")"
rm -rf target/aar
mkdir -p target/classes target/aar
for f in target/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    out=target/aar/$name
    mkdir -p "$out"
    unzip -q -o "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]
    if [ -f "$out/classes.jar" ]; then
        unzip -qq -o "$out/classes.jar" -x 'META-INF/*' -d target/classes 2>/dev/null || [ $? -eq 11 ]
        rm "$out/classes.jar"
    fi
done
