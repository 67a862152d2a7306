#!/bin/bash
# Build step (generate-sources): unpacks the AAR dependencies that maven-dependency-plugin copied to
# target/aar-files, puts their classes into target/classes, makes R and the resource APK with Debian's aapt,
# and writes Robolectric's test config, the backend stand-in's certificate and the hosts file for the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_dirs=()
packages=()
for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
        done
        if [ -d "$dir/res" ]; then
            # aapt1 rejects some newer resource syntax: rewrite it in the unpacked copy.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr name="android:[^"]*")( format="[^"]*")/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
            find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# The view ids keep the numbers that app/ui/viewids/ViewIds.java gives them: each name is declared and pinned.
mkdir -p "$T/viewids/values"
awk '$1 == "public" && $4 == "int" { sub(";", "", $7); printf "    <item type=\"id\" name=\"%s\"/>\n    <public type=\"id\" name=\"%s\" id=\"0x%x\"/>\n", $5, $5, $7 }' \
    src/main/java/app/ui/viewids/ViewIds.java | { echo '<resources>'; cat; echo '</resources>'; } > "$T/viewids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res -S "$T/viewids" "${res_dirs[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.qs.hr.starwarapp
PROPS

# The backend stand-in answers the app's placeholder hosts on this machine.
HOSTS="api.example backend.example server.example games-api.example tournament-api.example game-server.example"
echo "127.0.0.1 localhost $HOSTS" > "$T/hosts"
if [ ! -f "$T/backend.p12" ]; then
    san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
        -ext "SAN=${san%,}" -keystore "$T/backend.p12" -storetype PKCS12 -storepass changeit -noprompt 2>/dev/null
    keytool -exportcert -alias backend -keystore "$T/backend.p12" -storepass changeit -file "$T/backend.cer" 2>/dev/null
    keytool -importcert -alias backend -file "$T/backend.cer" -keystore "$T/truststore.p12" -storetype PKCS12 \
        -storepass changeit -noprompt 2>/dev/null
fi
