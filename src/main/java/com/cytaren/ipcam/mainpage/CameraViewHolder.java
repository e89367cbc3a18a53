/*
 * Plain holder for one camera grid cell's image and text views and its owning adapter; it has no
 * behaviour of its own.
 */
package com.cytaren.ipcam.mainpage;

import android.widget.ImageView;
import android.widget.TextView;

class CameraViewHolder {

    ImageView preview;
    TextView title;
    TextView status;
    TextView eventCount;
    TextView addLabel;
    ImageView addPreview;

    final CameraGridAdapter adapter;

    CameraViewHolder(CameraGridAdapter adapter) {

        this.adapter = adapter;
    }
}
