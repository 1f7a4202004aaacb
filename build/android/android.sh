#!/usr/bin/env bash
# Runs in the generate-resources phase of build/android/pom.xml; writes to build/android/target.
# Compiles and links src/main/res with the unpacked AARs' res through Debian's aapt2 into
# resources.apk, and writes R.java for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=build/android/target

AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

[ -x "$AAPT2" ] || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/res-work" "$T/generated-sources/r"
mkdir -p "$T/res-work/flat" "$T/generated-sources/r"

# lStar (API 31) is not in the API 29 framework-res.apk: a tiny "android" package that defines it under its real id.
mkdir -p "$T/res-work/lstar/res/values"
cat > "$T/res-work/lstar/res/values/values.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064f"/></resources>
XML
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$T/res-work/lstar/AndroidManifest.xml"
"$AAPT2" compile --dir "$T/res-work/lstar/res" -o "$T/res-work/lstar.zip"
"$AAPT2" link -x -o "$T/res-work/lstar.apk" --manifest "$T/res-work/lstar/AndroidManifest.xml" "$T/res-work/lstar.zip"

packages=()
libs=()
for aar in "$T"/aar/*/; do
  name=$(basename "$aar")
  # maven-dependency-plugin copies each AAR here; its classes.jar goes onto the app's class path.
  (cd "$aar" && unzip -qo ./*.aar classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true)
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$aar/res" ] || continue
  res="$T/res-work/res/$name"
  mkdir -p "$res"
  cp -r "$aar/res/." "$res/"
  # aapt2 2.19 knows API levels up to 30.
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  # Material 1.8+: inline each <macro> and drop the definitions.
  if grep -rq '<macro name=' "$res"; then
    find "$res" -name '*.xml' | xargs perl -0777 -i -e '
      my @f = @ARGV; my %m;
      for (@f) { open my $h, "<", $_; local $/; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
      for my $f (@f) { open my $h, "<", $f; local $/; my $t = <$h>; close $h;
        $t =~ s/<macro name="[^"]+">[^<]*<\/macro>//g; $t =~ s/\@macro\/([\w.]+)/$m{$1}/g;
        open $h, ">", $f; print $h $t }'
  fi
  if [ -n "$(find "$res" -type f | head -1)" ]; then
    "$AAPT2" compile --dir "$res" -o "$T/res-work/flat/$name.zip"
    libs+=(-R "$T/res-work/flat/$name.zip")
  fi
done

"$AAPT2" compile --dir src/main/res -o "$T/res-work/app.zip"
# The app's own R packages that the sources name beside com.gardanex.
packages+=(app app.album app.photosafe com.ixrenia.common com.belrarel.pinview)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.gardanex | sort -u | paste -sd: -)
"$AAPT2" link -o "$T/resources.apk" -I "$FRAMEWORK" -I "$T/res-work/lstar.apk" \
  --manifest src/main/AndroidManifest.xml --min-sdk-version 24 --target-sdk-version 34 \
  --auto-add-overlay --warn-manifest-validation --java "$T/generated-sources/r" --extra-packages "$extra" \
  "${libs[@]}" -R "$T/res-work/app.zip"
