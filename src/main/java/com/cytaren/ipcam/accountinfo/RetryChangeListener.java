/*
 * Dialog button listener that sends the password change request again through
 * ChangePassword.sendChangeRequest.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class RetryChangeListener implements DialogInterface.OnClickListener {
    final ChangePassword password;

    RetryChangeListener(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        password.sendChangeRequest();
    }
}
