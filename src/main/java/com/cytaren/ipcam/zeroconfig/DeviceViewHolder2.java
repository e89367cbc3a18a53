/*
 * Caches a list row's views for WifiListAdapter, so rebinding a recycled row needs no repeated
 * lookups.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceViewHolder2 {
    View contentView;
    TextView nameText;
    ImageView statusImage;
    ImageView iconImage;
    View selectedMarker;
    final WifiListAdapter host;

    public DeviceViewHolder2(WifiListAdapter host) {
        this.host = host;
    }
}
