/*
 * Opens the panel's current-firmware info dialog on click; CameraInfoPanel sets it on the device
 * name view in bindListeners.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class ShowDeviceInfoListener
        implements View.OnClickListener {
    final CameraInfoPanel owner;

    ShowDeviceInfoListener(CameraInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.showDeviceInfoDialog();
    }
}
