/*
 * Quit button of the ChangePassword error dialog; it only hides the loading indicator and leaves
 * ChangePassword open.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {
    final ChangePasswordErrorDialogTask errorTask;

    QuitClickListener(ChangePasswordErrorDialogTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorTask.password.dismissLoading();
    }
}
