#!/bin/bash
# Builds the stand-in JNI libraries stubs/native/*.c into $1 (target/native) with the machine's gcc.
set -e
out=${1:-target/native}
jdk=$JAVA_HOME
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
for c in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -Wall -I "$jdk/include" -I "$jdk/include/linux" -o "$out/lib$(basename "${c%.c}").so" "$c"
done
