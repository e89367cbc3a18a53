/*
 * Broadcast receiver that logs each received action and then has the main page activity refresh
 * its event presenter; getIntentFilter builds the filter for the single event-read-change action
 * it expects to be registered with.
 */
package com.cytaren.ipcam.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

class ReadChangeReceiver extends BroadcastReceiver {

    final MainPageActivity activity;

    ReadChangeReceiver(MainPageActivity activity) {
        this.activity = activity;
    }

    public IntentFilter getIntentFilter(){

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytaren.action.EVENT_READ_CHANGE");

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(activity.className, "onReceive , action = " + intent.getAction());
        activity.refreshEventPresenter();

    }
}
