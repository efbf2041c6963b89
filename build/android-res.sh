# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aar
# (target/aar-test for the tests) on the class paths, and links the app's resources with theirs
# by Debian's aapt into target/app-res.apk and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target

unpack() { # folder of AARs, folder of classes
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        rm -rf "${aar%.aar}" && mkdir "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$aar")
        if [ -f "${aar%.aar}/classes.jar" ]; then (cd "$2" && jar xf "${aar%.aar}/classes.jar"); fi
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

resources=()
packages=()
for library in "$target"/aar/*/; do
    if [ -d "$library/res" ]; then resources+=(-S "$library/res"); fi
    if [ -s "$library/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$library/AndroidManifest.xml")")
    fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/app-res.apk"
