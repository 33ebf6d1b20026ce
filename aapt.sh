#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class paths and runs aapt over the app's and their resources (R for all, resources.ap_).
set -e
base=$1
rm -rf aarx && mkdir -p aarx classes test-classes/com/android/tools generated-sources/r
res="" pkgs=""
for scope in main test; do
  for aar in $(find aar/$scope -name '*.aar' 2>/dev/null | sort); do
    dir=aarx/$(echo "${aar%.aar}" | tr / _)
    unzip -qo "$aar" -d "$dir"
    out=classes; [ $scope = test ] && out=test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    if [ -d "$dir/res/values" ]; then
      res="$res -S $dir/res"
      pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  -S "$base/src/main/res" -A "$base/src/main/assets" $res --extra-packages "${pkgs#:}"
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.zalralio.car
PROPS
