/*
 * Broadcast receiver for the watch screen that handles the two app-defined connectivity actions
 * listed by getIntentFilter and logs each one. Only the no-internet action does anything, by
 * asking the activity to show its dialog; the have-internet action is only logged.
 */
package com.cytaren.ipcam.watchingpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

class NetworkReceiver extends BroadcastReceiver
{

    final WatchCameraActivity watchActivity;

    NetworkReceiver(WatchCameraActivity watchCameraActivity)
    {
        super();
        watchActivity = watchCameraActivity;
    }

    /**
     * The receiver hears nothing until a caller registers it with this filter.
     */
    public IntentFilter getIntentFilter()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("have.internet");
        intentFilter.addAction("no.internet");
        return intentFilter;
    }

    public void onReceive(Context context, Intent intent)
    {
        Logger.info(watchActivity.logTag, (new StringBuilder("onReceive , action = ")).append(intent.getAction()).toString());
        if (intent.getAction().equals("no.internet"))
            watchActivity.showNoInternetDialog();
    }
}
