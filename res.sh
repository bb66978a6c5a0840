#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aars that Maven copied to target/aars and
# target/aars-test, compiles the app's and the aars' resources with Debian's aapt into
# target/resources.ap_ (the table Robolectric loads), and writes the aars' R classes to
# target/generated-sources/r. The app's own R.java is committed: the one aapt writes for it is
# only compared with it, so that no resource id drifts.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-all" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/r-all" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_dirs=()
packages=()
for aar in "$T"/aars-test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Classes of the app's aars go with the app's; those only the tests need go with the tests'.
    out="$T/test-classes"
    [ -f "$T/aars/$name.aar" ] && out="$T/classes"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    [ "$out" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -F "$T/resources.ap_" -J "$T/r-all" --extra-packages "$extra"

for p in "${packages[@]}"; do
    d=${p//./\/}
    mkdir -p "$T/generated-sources/r/$d"
    cp "$T/r-all/$d/R.java" "$T/generated-sources/r/$d/R.java"
done

# Every id of the committed R.java that aapt also made must have the same value.
ids() {
    awk '/class [a-z]+ /{for (i = 1; i <= NF; i++) if ($i == "class") c = $(i + 1)}
         /static final int [A-Za-z0-9_]+ *= *0x/{gsub(/[;=]/, " "); print c "." $5, $6}' "$1" | sort
}
ids src/main/java/com/valbetor/pcs_asi/R.java > "$T/r-committed.txt"
ids "$T/r-all/com/valbetor/pcs_asi/R.java" > "$T/r-aapt.txt"
drift=$(join "$T/r-committed.txt" "$T/r-aapt.txt" | awk '$2 != $3')
if [ -n "$drift" ]; then
    echo "Resource ids differ from the committed R.java (name committed aapt):" >&2
    echo "$drift" >&2
    exit 1
fi
