/*
 * Wraps a Bitmap with a one-permit semaphore so only one holder touches its pixels at a time. The
 * decoder acquires it before native decoding writes into the bitmap and releases it afterwards.
 */
package com.brisalor.ffmpeg.core;

import android.graphics.Bitmap;

import com.cytaren.ipcam.util.Logger;

import java.util.concurrent.Semaphore;

public class ThreadSafeBitmap {
	final Semaphore mutex = new Semaphore(1);
	private Bitmap bitmap;
	ThreadSafeBitmap(Bitmap bitmap) {
		Logger.info("H264" ,"ThreadSafeBitmap"+bitmap.toString());
		this.bitmap=bitmap;
	    }
	
	
	public  void acquire(){
		try {
			// If interrupted, this logs and returns without holding the permit.
			mutex.acquire();
		} catch (InterruptedException e) {
			Logger.info("H264" ,"ThreadSafeBitmap:acquire InterruptedException"+bitmap.toString());
			e.printStackTrace();
		}
	}

	public void setBitmap( Bitmap  bitmap) {
        this.bitmap= bitmap;
    }

	public   void release() {
		mutex.release();
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
}
