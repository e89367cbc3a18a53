/*
 * Dialog button listener that ends the login activity; the button index is ignored.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    FinishClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
