/*
 * Caches the views of one device row so a recycled row skips the findViewById lookups.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;
import android.widget.TextView;

class DeviceViewHolder {
    TextView nameView;
    TextView addressView;
    View progressView;
    View successView;
    final BleDeviceAdapter owner;

    DeviceViewHolder(BleDeviceAdapter owner) {
        this.owner = owner;
    }
}
