/*
 * Dialog button handler that makes the owning CameraInfoPanel show its terms dialog, whichever
 * button index was pressed.
 */
package com.cytaren.ipcam.setting;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final CameraInfoPanel owner;

    ConfirmClickListener(CameraInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showTermsDialog();
    }
}
