#!/bin/sh
# Builds the H.264 decoder stand-in, libmmffmpeg.so, into the folder given ($1). Needs Debian's
# libavcodec-dev and libswscale-dev.
set -e
cd "$(dirname "$0")"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$1/libmmffmpeg.so" mmffmpeg.c -lavcodec -lavutil -lswscale
