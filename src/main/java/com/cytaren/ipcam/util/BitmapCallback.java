/*
 * Receives a loaded bitmap together with the path it was requested for.
 */
package com.cytaren.ipcam.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(String path, Bitmap bitmap);
}
