/*
 * Places an asynchronously loaded thumbnail into whichever grid cell still carries the same file
 * path as its image tag. If no cell does, because the cell was reused, or if the bitmap is null,
 * nothing changes.
 */
package com.cytaren.ipcam.clip;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cytaren.ipcam.util.BitmapCallback;

class ClipImageCallback implements BitmapCallback {

    final ClipGridAdapter adapter;

    ClipImageCallback(ClipGridAdapter clipGridAdapter) {
        this.adapter = clipGridAdapter;
    }

    @Override
    public void onBitmapLoaded(String path, Bitmap bitmap) {
        View view = adapter.gridView.findViewWithTag(path);
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
