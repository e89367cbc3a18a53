/*
 * Retry button of the ChangePassword error dialog; it reaches ChangePassword through the dialog
 * task and sends the change request again.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {
    final ChangePasswordErrorDialogTask errorTask;

    RetryClickListener2(ChangePasswordErrorDialogTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorTask.password.sendChangeRequest();
    }
}
