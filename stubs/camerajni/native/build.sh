#!/bin/sh
# Builds the camera library stand-in, libcamerajni.so, into the folder given ($1).
set -e
cd "$(dirname "$0")"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$1/libcamerajni.so" camerajni.c -lpthread
