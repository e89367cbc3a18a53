/*
 * Caches a clip cell's thumbnail, title and select icon views for reuse.
 */
package com.cytaren.ipcam.clip;

import android.widget.ImageView;
import android.widget.TextView;

public class ClipGridItemHolder {

    public ImageView thumbnail;
    public TextView titleView;
    public ImageView selectIcon;
}
