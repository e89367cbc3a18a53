/*
 * Watches connection broadcasts while it is registered by the setup activity. A "no.internet"
 * action opens the connect-fail dialog, and "ble.disconnected" asks the activity to check whether
 * the camera link is gone. "have.internet" matches the filter but triggers neither branch.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class ConnectionStatusReceiver extends BroadcastReceiver {

    final ZeroConfigActivityNew activity;

    ConnectionStatusReceiver(ZeroConfigActivityNew activity) {
        this.activity = activity;
    }

    /**
     * The filter lists all three actions, so a registration made with it receives all of them.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("have.internet");
        intentFilter.addAction("no.internet");
        intentFilter.addAction("ble.disconnected");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("no.internet")) {
            this.activity.showConnectFailDialog();
        }
        if (intent.getAction().equals("ble.disconnected")) {
            this.activity.checkConnectionLost();
        }
    }
}
