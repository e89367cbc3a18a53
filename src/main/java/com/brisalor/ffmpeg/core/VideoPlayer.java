/*
 * Declares the native entry points of the mpeg4 library: open with a size and codec id, draw a
 * frame into a bitmap, and release.
 */
package com.brisalor.ffmpeg.core;

import android.graphics.Bitmap;

public class VideoPlayer
{
    public native int  openFile(int width, int height, int pCodecID);
    
    public native void  dealloc();

    public native int  drawFrameAt(Bitmap bmp, byte[] in, int insize);

    static{
    	//加载 libmpeg4.so库
        System.loadLibrary("mpeg4");
    }
}
