/*
 * Dialog button listener for ChangePassword that only dismisses the loading indicator and leaves
 * the screen open.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ChangePassword password;

    ConfirmClickListener(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        password.dismissLoading();
    }
}
