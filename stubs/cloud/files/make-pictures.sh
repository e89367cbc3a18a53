#!/bin/sh
# Makes the stand-in's pictures: plain solid JPEGs, one colour per camera (snapshots of the
# camera list, thumbnails of clips and pictures of events). Run once; the files are kept.
cd "$(dirname "$0")"
pic() { ffmpeg -loglevel error -y -f lavfi -i "color=c=$2:s=160x90" -frames:v 1 -q:v 5 "$1"; }
pic snapshot_CAM0001.jpg 0x3f7fbf
pic snapshot_CAM0002.jpg 0x4f9f3f
pic snapshot_CAM0003.jpg 0x7f7f7f
pic thumb_CAM0001.jpg 0x2f5f9f
pic thumb_CAM0002.jpg 0x3f7f2f
pic thumb_CAM0003.jpg 0x5f5f5f
