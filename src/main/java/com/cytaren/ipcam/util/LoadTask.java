/*
 * Runs on the loader's background thread: loads one bitmap from the ImageCache, caches it through
 * a soft reference and sends it to the result handler.
 */
package com.cytaren.ipcam.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {
    final AsyncBitmapLoader loader;
    private final String path;
    private final Handler handler;

    LoadTask(AsyncBitmapLoader asyncBitmapLoader, String bitmapPath, Handler resultHandler) {
        loader = asyncBitmapLoader;
        path = bitmapPath;
        handler = resultHandler;
    }

    @Override
    public void run() {
        // A null bitmap is still cached and delivered; its soft reference reads as null, so a
        // later loadBitmap treats it as a miss.
        Bitmap bitmap = loader.source.loadBitmap(path);
        loader.cache.put(path, new SoftReference(bitmap));
        // ResultHandler ignores what (0); the bitmap travels as obj.
        Message message = handler.obtainMessage(0, bitmap);
        handler.sendMessage(message);
    }
}
