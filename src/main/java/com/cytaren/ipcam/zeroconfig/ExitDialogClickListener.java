/*
 * Finishes the setup activity on any button of the dialog it is set on; which button was pressed
 * is not checked.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final ZeroConfigActivityNew activity;

    ExitDialogClickListener(ZeroConfigActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
