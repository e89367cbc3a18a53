/*
 * Caches the two text views of a header so reused header views skip lookups.
 */
package com.cytaren.ipcam.clip;

import android.widget.TextView;

public class ClipGridHeaderHolder {

    public TextView titleView;
    public TextView clipCountView;

}
