#!/usr/bin/env bash
# Builds the stand-in JNI library "encryption" (stubs/native/encryption.c) with the machine's gcc
# for its own architecture, against the running JDK's JNI headers.
# Usage: build-native.sh <project.basedir> <output dir> <java.home>
set -euo pipefail
base=${1:?basedir}; out=${2:?output dir}; jhome=${3:?java.home}
src=$base/stubs/native/encryption.c
lib=$out/libencryption.so
[ -f "$jhome/include/jni.h" ] || jhome=$(dirname "$jhome")   # java.home may be the JRE inside a JDK
mkdir -p "$out"
if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$lib" "$src"
fi
