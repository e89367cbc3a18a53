/*
 * OK handler of EditPhoto's no-internet dialog. It cancels the dialog and then finishes EditPhoto,
 * which it reaches through the task that built the dialog.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Dialog;
import android.view.View;

class NoInternetDismissListener implements View.OnClickListener {
    final NoInternetDialogTask noInternetTask;
    private final Dialog dialog;

    NoInternetDismissListener(NoInternetDialogTask noInternetTask, Dialog dialog) {
        this.noInternetTask = noInternetTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        noInternetTask.editPhoto.finish();
    }
}
