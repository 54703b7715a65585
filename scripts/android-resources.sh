#!/usr/bin/env bash
# Build step, run by Maven at generate-sources. Maven puts no AAR on a class path, so this unpacks
# the AARs that copy-dependencies left in target/aar (and target/aar-test for the tests), puts their
# classes into target/classes (target/test-classes), mends what aapt v1 can't read in their
# resources, and runs aapt: R for the app and each library package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
work=target/aar-unpacked
rm -rf "$work" target/generated-sources/r
mkdir -p "$work" target/classes target/test-classes target/generated-sources/r

# Unpacks one AAR into $work and its classes into the given folder.
unpack() {
    local dir="$work/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

for aar in target/aar-test/*.aar; do
    if [ ! -f "target/aar/$(basename "$aar")" ]; then unpack "$aar" target/test-classes; fi
done

# aapt takes the first of two resources with one name: dependents come before their dependencies.
order() {
    case "$1" in
        com.google.android.material.*) echo 0 ;;
        androidx.constraintlayout.*) echo 1 ;;
        androidx.appcompat.appcompat.aar) echo 2 ;;
        androidx.core.*) echo 8 ;;
        *) echo 5 ;;
    esac
}
resdirs=()
packages=()
for aar in $(for f in target/aar/*.aar; do echo "$(order "$(basename "$f")") $f"; done | sort | cut -d' ' -f2); do
    unpack "$aar" target/classes
    dir="$work/$(basename "$aar" .aar)"
    # Only the classes of the old support library are wanted; its resources clash with androidx's.
    case "$aar" in */com.android.support.*) continue ;; esac
    if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is the project's own src/main/java/androidx/cardview/R.java.
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done

# What aapt v1 can't read: <id> tags, format= on android: attrs, @id/ before its @+id/, fractions
# as dimens.
find "$work" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
    s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g'
find "$work" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'

aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 30 \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
