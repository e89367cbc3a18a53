/*
 * Loads bitmaps off the calling thread and keeps them in a soft-reference cache. loadBitmap
 * returns a cached bitmap at once; otherwise it posts a LoadTask to a dedicated HandlerThread and
 * returns null. The task stores the result in the shared cache and hands it to a ResultHandler,
 * which calls the BitmapCallback on the thread that made the request.
 */
package com.cytaren.ipcam.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.cytaren.ipcam.ImageCache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncBitmapLoader {
    HashMap cache;
    private Handler handler;
    private HandlerThread loaderThread;
    ImageCache source;

    public AsyncBitmapLoader(ImageCache source) {
        cache = new HashMap();
        this.source = source;
        startThread();
    }

    private void startThread() {
        if (loaderThread == null) {
            loaderThread = new HandlerThread("AsyncBitmapLoader");
        }
        // start must come before getLooper, which waits until the thread's looper exists.
        loaderThread.start();
        handler = new Handler(loaderThread.getLooper());
    }

    public Bitmap loadBitmap(String bitmapPath, BitmapCallback callback) {
        if (cache.containsKey(bitmapPath)) {
            // A soft reference may be cleared under memory pressure; in that case get returns null
            // and the bitmap is loaded again.
            Bitmap bmp = (Bitmap) ((SoftReference) cache.get(bitmapPath)).get();
            if (bmp != null) {
                return bmp;
            }
        }
        // Created here so it runs on the calling thread, which therefore needs a looper. A second
        // request for the same path made before the first load finishes posts its own task,
        // because the cache is written only after loading.
        ResultHandler resultHandler = new ResultHandler(this, callback, bitmapPath);
        handler.post(new LoadTask(this, bitmapPath, resultHandler));
        return null;
    }
}
