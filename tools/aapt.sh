#!/usr/bin/env bash
# Compiles the app's res with every library's res through Debian's aapt 1 and writes all R classes;
# puts each AAR's classes.jar on the class path (target/classes). Run by Maven (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/aars"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
# packages whose R the code imports (the committed R.java files were written by another tool)
pkgs="com.lorvono.center.a22x:com.ralbenex.hti.module.basic:com.ralbenex.hti.module.basic2"
pkgs="$pkgs:com.ralbenex.hti.module.cmd:com.ralbenex.hti.module.ffmpeg:com.ralbenex.hti.module.media"
pkgs="$pkgs:com.ralbenex.hti.module.media.ftp:com.ralbenex.hti.module.media.player.exo"
pkgs="$pkgs:com.ralbenex.hti.module.media2:com.ralbenex.libs.debug:com.ralbenex.libs.event.bus"
pkgs="$pkgs:com.ralbenex.libs.ftp.client:com.ralbenex.libs.opencv:com.ralbenex.libs.picture.viewer"
pkgs="$pkgs:com.ralbenex.libs.socket:com.ralbenex.libs.ui:com.ralbenex.libs.util:com.ralbenex.libs.widget"
pkgs="$pkgs:com.telvatix.thermal.libyuvtools"
res_args=()
for d in "$T"/aars/*/; do
  name=$(basename "$d")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -qo "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$name"
    # aapt 1 rewrite rules (ANDROID-BUILD.md)
    find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
      s/\s+android:lStar="[^"]*"//g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;'
    find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    res_args+=(-S "$T/aar-res/$name")
    p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
