/*
 * Dialog button listener that runs the activity's login again whichever button index it receives.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class RetryLoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    RetryLoginClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.startLogin();
    }
}
