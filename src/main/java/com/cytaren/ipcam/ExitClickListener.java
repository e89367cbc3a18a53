/*
 * Dialog button listener that finishes the login activity whichever button index it receives.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ExitClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
