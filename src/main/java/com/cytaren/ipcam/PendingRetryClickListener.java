package com.cytaren.ipcam;

import android.content.DialogInterface;

class PendingRetryClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    PendingRetryClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.loggedIn) {
            activity.handler.post(activity.hideSplashTask);
        }
    }
}
