#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the classes of the Support Library AARs
# on the class path, makes R and the resource package with aapt, writes Robolectric's test config
# and makes the back end stand-in's certificate (stubs/server) for the host names of stubs/hosts.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for f in "$T"/aar-deps/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.norbebex.book
PROPS
if [ ! -f "$T/trust.jks" ]; then
    san=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=bookshelf.example \
        -ext "SAN=$san" -keystore "$T/server.jks" -storepass changeit -keypass changeit
    keytool -exportcert -alias server -keystore "$T/server.jks" -storepass changeit -file "$T/server.cer"
    keytool -importcert -noprompt -alias server -file "$T/server.cer" -keystore "$T/trust.jks" -storepass changeit
fi
