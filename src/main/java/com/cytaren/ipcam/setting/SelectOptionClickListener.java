/*
 * Dialog button handler that starts a firmware upgrade on the owning CameraInfoPanel with
 * CheckState.DOOTA, whichever button was pressed.
 */
package com.cytaren.ipcam.setting;

import android.content.DialogInterface;

import com.cytaren.ipcam.setting.cameraconfig.CheckState;

class SelectOptionClickListener implements DialogInterface.OnClickListener {

    final CameraInfoPanel owner;

    SelectOptionClickListener(CameraInfoPanel owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.firmware.startUpgradeAction(CheckState.DOOTA);
    }
};
