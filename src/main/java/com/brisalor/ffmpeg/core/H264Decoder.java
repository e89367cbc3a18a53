/*
 * Keeps one shared decoder that writes each frame into two bitmaps by turns, using
 * FFmpegVideoPlayer for the native work. start must run first: until it does, decodeInto skips
 * decoding and decodeFrame returns null. decodeFrame sizes the bitmaps on its first call, rebuilds
 * them when the player reports a new resolution, then swaps targets and decodes under the lock
 * that start and stop also hold. stop tears down the native decoder and frees both bitmaps.
 */
package com.brisalor.ffmpeg.core;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Decodes H264 frames into bitmaps with FFmpeg.
 */

public class H264Decoder
{
    private static final String codecName="H264";

    public static H264Decoder instance = new H264Decoder();
    
    /** Are we running or not? */
    public static boolean running = false;

    /** Local lock to prevent stop and start at the same time */
    private static final byte[] lock = new byte[0];

    private int frameWidth = 1280;// default frame size
    private int frameHeight = 720;// default frame size
    private int frameCount = 0;
    private long startTime = 0;
    private long lastTime = 0;
    
    /**
     * False means the bitmaps must be allocated at the caller's size on the next decodeFrame;
     * start resets it.
     */
    private boolean sized=false;
    
    ThreadSafeBitmap frontBitmap = null;
	ThreadSafeBitmap backBitmap = null;
	ThreadSafeBitmap currentBitmap = null;
	
    private FFmpegVideoPlayer player = new FFmpegVideoPlayer();


    // 判断是否开启视频解码
    private boolean enabled = true;

    private H264Decoder() {
    }

    public static H264Decoder getInstance(){
        return instance;
    }

    private void setRunning(boolean r){
        running = r;
    }

    private boolean isRunning(){
        return running;
    }

    /** decode frame to bitmap */
    public ThreadSafeBitmap decodeFrame(byte[] data, int videoWidth, int videoHeight){
        // A null buffer or a zero dimension returns null and leaves the bitmaps untouched.
        if(data == null || videoWidth == 0 || videoHeight == 0) {
        	   return null;
        }
        boolean bool = false;
        ThreadSafeBitmap bitmap = null;
        try {
        	// Runs only for the first decode after start, when no resolution change is pending.
        	if(player.getNoMatch()==false&&sized==false)
    		{
        		if(frontBitmap!=null){
	    			if(frontBitmap.getBitmap()!=null){
	    				frontBitmap.getBitmap().recycle();
	    				frontBitmap=null;
	    			}
        		}
        		if(backBitmap!=null){
        			if(backBitmap.getBitmap()!=null){
	    				backBitmap.getBitmap().recycle();
	    				backBitmap=null;
        			}
    			}
        		System.gc();
    			frontBitmap=new ThreadSafeBitmap(Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888));
    			backBitmap=new ThreadSafeBitmap(Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888));
    			Log.d("FFMPEG_DEBUG","wid: "+videoWidth);
    			Log.d("FFMPEG_DEBUG","hei: "+videoHeight);
				sized=true;
				currentBitmap=frontBitmap;
    		}
        	// The native side reported a different resolution, so both bitmaps are rebuilt at the
        	// player's size. The flag is then cleared so this runs only once per change.
        	if(player.getNoMatch()==true&&sized==true)
			{
    			if(frontBitmap!=null){
	    			if(frontBitmap.getBitmap()!=null){
	    				frontBitmap.getBitmap().recycle();
	    				frontBitmap=null;
	    			}
    			}
    			if(backBitmap!=null){
        			if(backBitmap.getBitmap()!=null){
	    				backBitmap.getBitmap().recycle();
	    				backBitmap=null;
        			}
    			}
    			System.gc();
				Log.d("FFMPEG_DEBUG","videoplayer.width: "+player.width);
    			Log.d("FFMPEG_DEBUG","videoplayer.height: "+player.height);
    			frontBitmap=new ThreadSafeBitmap(Bitmap.createBitmap(player.width, player.height, Bitmap.Config.ARGB_8888));
    			backBitmap=new ThreadSafeBitmap(Bitmap.createBitmap(player.width, player.height, Bitmap.Config.ARGB_8888));
    			player.setNoMatch(false);
    			currentBitmap=frontBitmap;
			}
        	// swap between the two bitmaps
        	if(currentBitmap==frontBitmap){
        		currentBitmap=backBitmap;
        	}else{
        		currentBitmap=frontBitmap;
        	}
	       // Shares the lock with start and stop, so a decode cannot run while Destroy or Init is
	       // in progress.
	       synchronized (lock) {
	    	   bool = decodeInto(data, currentBitmap);
		   }
        }
        catch (OutOfMemoryError err) {
        	currentBitmap = null;      	
        	err.printStackTrace();
        	System.gc();
        }
        if(bool)
        	bitmap = currentBitmap;
        return bitmap;
    }

    /**
     * Returns true only if the decoder is running and the native call returns a positive value.
     * Any Throwable is swallowed and yields false.
     */
    public boolean decodeInto(byte[] data, ThreadSafeBitmap bmp){
        boolean decoded = false;
        try {
            if (isRunning()){
                // Holds the bitmap's semaphore while native code writes its pixels, so other
                // holders of the same permit wait.
                bmp.acquire();
                int ret = player.DecoderNal(data, data.length, bmp.getBitmap());
                bmp.release();
               
                if(ret>0){
                	decoded = true;
                }
                System.currentTimeMillis();
                frameCount++;
            }
        } catch (Throwable t) {}
        return decoded;
    }

    /** Initialize. */
    public void start(){
        // Calls made while already running do nothing. Clearing sized makes the next decodeFrame
        // allocate fresh bitmaps.
        synchronized (lock) {
            if (!isRunning()){
                // initialize ffmpeg codec
            	player.Init(frameWidth, frameHeight);
            	setRunning(true);
            	sized = false;
            }
        }
    }

    /** Stop. */
    public void stop(){
        synchronized (lock) {
            // The frame size returns to 1280x720 so the next Init uses the default.
            if (isRunning()){
            //close ffmpeg
            	player.Destroy();
            	setRunning(false);
            	player.setNoMatch(false);
                //restore video default size
            	frameWidth = 1280;
            	frameHeight = 720;
            	if(frontBitmap!=null){
	    			if(frontBitmap.getBitmap()!=null){
	    				frontBitmap.getBitmap().recycle();
	    				frontBitmap=null;
	    			}
	    		}
            	if(backBitmap!=null){
	    			if(backBitmap.getBitmap()!=null){
	    				backBitmap.getBitmap().recycle();
	    				backBitmap=null;
	    			}
	    		}
            	System.gc();
            }
        }
    }
}
