/*
 * Cancels its dialog and then leaves the watch page through the activity's backToMain.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener
        implements View.OnClickListener {

    DialogCancelListener(WatchCameraActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first, so it is not left attached when the page is left.
        this.dialog.cancel();

        this.activity.backToMain();
    }

    final WatchCameraActivity activity;
    private final Dialog dialog;
}
