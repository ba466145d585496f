#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes,
# builds the bundled database from src/main/sql with sqlite3, and compiles all resources with
# aapt into target/app.ap_ plus R.java for the app and for every library package.
set -e
cd target
mkdir -p classes r db
pkgs= res=
for f in aar/*.aar; do
  d=${f%.aar}
  mkdir -p "$d"
  (cd "$d" && jar xf "../${f#aar/}" AndroidManifest.xml classes.jar res)
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# aapt 1 knows neither <id name=".."/> nor a format on an android: attr
find aar -path '*/res/values*/*.xml' -exec sed -i \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
# nor a forward @id/ reference in a layout
find aar -path '*/res/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
# the content database ships as an asset under the name DatabaseHelper copies it from
rm -f db/GreatVibes-Regular.ttf
sqlite3 db/GreatVibes-Regular.ttf < ../src/main/sql/icerik.sql
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M ../src/main/AndroidManifest.xml -A ../src/main/assets -A db -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
