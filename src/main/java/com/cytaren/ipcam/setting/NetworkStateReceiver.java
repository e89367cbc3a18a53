/*
 * Broadcast receiver for the settings activity. It listens for two custom connectivity actions,
 * and only "no.internet" does anything: it makes the activity show its no-internet dialog.
 */
package com.cytaren.ipcam.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

class NetworkStateReceiver extends BroadcastReceiver {
    final CameraSettingActivity activity;

    NetworkStateReceiver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a filter for both actions. A "have.internet" broadcast is therefore delivered but
     * only logged.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("have.internet");
        intentFilter.addAction("no.internet");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        Logger.info("", "onReceive , action = " + intent.getAction());
        action = intent.getAction();
        if (action.equals("no.internet")) {
            activity.showNoInternetDialog();
        }
    }
}
