#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar (their classes
# onto the class path: main ones into target/classes, test ones into target/test-classes), writes
# the question bank layouts, then has aapt make R and the resource package that Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/generated-res"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res -S "$t/generated-res")
packages=()
for scope in main test; do
  classes=$t/classes
  [[ $scope == test ]] && classes=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    x=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    [[ -f $x/classes.jar ]] && unzip -qo "$x/classes.jar" -d "$classes"
    [[ $scope == main && -d $x/res ]] && res+=(-S "$x/res")
    [[ $scope == main && -s $x/R.txt ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
  done
done
java src/build/Layouts.java src/main/questions "$t/generated-res/layout"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$PWD/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
