/*
 * On a dialog button click, reads LoginActivity's forgotEmailEdit text on the UI thread and runs
 * EmailCheckTask with it on a new thread.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class EmailChecker implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    EmailChecker(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        new Thread(new EmailCheckTask(this, activity.forgotEmailEdit.getText().toString())).start();
    }
}
