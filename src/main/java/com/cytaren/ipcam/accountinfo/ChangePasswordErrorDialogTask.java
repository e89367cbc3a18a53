/*
 * Runnable that shows the server-no-response alert for ChangePassword. Quit only dismisses the
 * loading indicator, and retry sends the change request again.
 */
package com.cytaren.ipcam.accountinfo;

import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.abilitycorp.cloudcam.R;

class ChangePasswordErrorDialogTask implements Runnable{
    final ChangePassword password;

    ChangePasswordErrorDialogTask(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void run() {
        // The dialog is built on password.activity and shown at once, so post this to the UI
        // thread while that activity is alive.
        CustomAlertDialogBuilder customalertdialogbuilder = new CustomAlertDialogBuilder(password.activity);
        customalertdialogbuilder.setTitleResId(R.string.error_title);
        customalertdialogbuilder.setMessageResId(R.string.server_norespond);
        customalertdialogbuilder.setNegativeButton(R.string.no_network_quit, new QuitClickListener(this));
        customalertdialogbuilder.setPositiveButton(R.string.no_network_retry, new RetryClickListener2(this)).show();
    }
}
