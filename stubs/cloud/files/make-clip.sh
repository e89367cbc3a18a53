#!/bin/sh
# Makes the stand-in's video clip (recordings, event videos and clips play it): 30 s of a plain
# test pattern, 160x90 at 2 frames a second, H.264 in MP4. Run once; the file is kept.
cd "$(dirname "$0")"
ffmpeg -loglevel error -y -f lavfi -i "testsrc=size=160x90:rate=2:duration=30" -c:v libx264 -profile:v baseline \
	-pix_fmt yuv420p -movflags +faststart recording.mp4
