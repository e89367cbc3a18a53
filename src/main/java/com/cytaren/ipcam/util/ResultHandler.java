/*
 * Handler created on the requesting thread; it passes a loaded bitmap to the BitmapCallback on
 * that thread, along with the path it was created for.
 */
package com.cytaren.ipcam.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final AsyncBitmapLoader loader;
    private final BitmapCallback callback;
    private final String path;

    ResultHandler(AsyncBitmapLoader asyncBitmapLoader, BitmapCallback bitmapCallback, String bitmapPath) {
        loader = asyncBitmapLoader;
        callback = bitmapCallback;
        path = bitmapPath;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj is the bitmap from LoadTask and may be null.
        callback.onBitmapLoaded(path, (Bitmap) message.obj);
    }
}
