#!/bin/bash
# Makes target/standin.p12: the key and certificate of the server stand-in (stubs/standin/server)
# for every name in build/hosts. The test JVM trusts it (javax.net.ssl.trustStore). It is made at
# each build and never committed.
set -e
cd "$(dirname "$0")/.."
mkdir -p target
SAN=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' build/hosts)ip:127.0.0.1
rm -f target/standin.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin" \
  -ext "SAN=$SAN" -keystore target/standin.p12 -storetype PKCS12 -storepass standin -keypass standin
