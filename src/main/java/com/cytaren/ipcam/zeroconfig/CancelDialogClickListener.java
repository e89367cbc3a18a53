/*
 * Closes the setup activity when any button of the dialog it is attached to is pressed; the button
 * index is ignored.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ZeroConfigActivityNew activity;

    CancelDialogClickListener(ZeroConfigActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
