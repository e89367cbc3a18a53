/*
 * Declares the native decoder entry points of the mmffmpeg library, loaded when the class
 * initializes. It also holds a resolution-mismatch flag that H264Decoder polls to rebuild its
 * bitmaps and then clears.
 */
package com.brisalor.ffmpeg.core;

import android.graphics.Bitmap;
import android.util.Log;

public class FFmpegVideoPlayer {
	
	private static final String TAG = FFmpegVideoPlayer.class.getSimpleName();
    
	public int width;
	public int height;
	
	private boolean NOMATCH = false;

	public boolean getNoMatch() {
		
		return NOMATCH;
	}
	
	public void setNoMatch(boolean NO) {
		
		NOMATCH = NO;
	}
	
    /**
     * Records the new frame size and raises the flag, so the next decodeFrame reallocates both
     * bitmaps at this width and height.
     */
    public void resolutionCallback(int wid,int hei)
    {
    	Log.d("FFMPEG_DEBUG","回调重新匹配^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
    	width = wid;
    	height = hei;
    	NOMATCH = true;
    }
    
    public native int  Init(int width,int height);
    
    public native int  DecoderNal(byte[] in, int insize, Bitmap bmp);

    public native void  Destroy();

    static{
    	//加载 libmmffmpeg.so库
        System.loadLibrary("mmffmpeg");
    }
}
