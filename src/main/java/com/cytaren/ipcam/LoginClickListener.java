/*
 * Dialog button listener that starts the login on the activity whichever button was pressed.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class LoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.startLogin();
    }
}
