#!/bin/sh
# Remakes the camera stand-in's media with Debian's ffmpeg (not run by the build; the outputs are
# committed): clip.h264, two seconds of solid-colour shapes (one moving) as plain H.264 at 12 fps,
# 320x180, an access-unit delimiter before each frame; clip.aac, two seconds of a 440 Hz tone as
# AAC-LC in ADTS frames, 8 kHz mono.
set -e
cd "$(dirname "$0")"
# drawbox works its position out once, so the moving box is a second colour source laid over the
# picture by overlay, which works x out again for each frame (t is the frame's time).
ffmpeg -v error -y -f lavfi -i "color=c=0x1f4e79:s=320x180:r=12:d=2" -f lavfi -i "color=c=0xf2c12e:s=50x50:r=12:d=2" \
    -filter_complex "[0]drawbox=x=20:y=20:w=90:h=50:color=0xe03c31:t=fill,drawbox=x=230:y=25:w=60:h=60:color=0x3cb371:t=fill[bg];[bg][1]overlay=x='20+mod(t*120\,240)':y=110" \
    -c:v libx264 -profile:v baseline -pix_fmt yuv420p -g 12 -bf 0 -x264-params aud=1 -f h264 clip.h264
ffmpeg -v error -y -f lavfi -i "sine=frequency=440:sample_rate=8000:duration=2" -c:a aac -b:a 16k -f adts clip.aac
