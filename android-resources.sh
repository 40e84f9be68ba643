#!/usr/bin/env bash
# Run by Maven (pom.xml) in generate-sources, from the project folder: unpacks the support AARs,
# puts their classes on the class path (test-only AARs on the test class path), and makes R and
# the resource apk that Robolectric loads with Debian's aapt.
set -euo pipefail
rm -rf target/aar
res=() packages=()
for scope in aars test-aars; do
  classes=target/classes
  [ $scope = aars ] || classes=target/test-classes
  mkdir -p $classes
  for aar in $(cd target/$scope && find . -name '*.aar' | sort); do
    dir=target/aar/$scope/${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "target/$scope/$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $classes
    if [ $scope = aars ]; then
      [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
      packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
  done
done
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J target/generated-sources/aapt -F target/resources.ap_
