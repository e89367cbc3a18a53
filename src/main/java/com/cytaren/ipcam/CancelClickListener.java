/*
 * Dialog button listener that cancels its own dialog, which also fires any cancel listener set on
 * that dialog.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
