/*
 * Dialog button listener that posts hideSplashTask only while the pre-login layout still has a top
 * margin of 0, so a click after the layout has started moving does not post it again.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;
import android.widget.LinearLayout;

class PendingRetryClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    PendingRetryClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        if (((LinearLayout.LayoutParams) activity.loginBeforeLayout.getLayoutParams()).topMargin == 0) {
            activity.handler.post(activity.hideSplashTask);
        }
    }
}
