/*
 * On every broadcast it receives, checks whether Wi-Fi or mobile data is connected. It then sends
 * one of two app actions: ACTION_HAVE_INTERNET if either network is connected, ACTION_NO_INTERNET
 * otherwise. It sends one every time, whether or not the state changed.
 */
package com.cytaren.ipcam.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    public static final String ACTION_HAVE_INTERNET = "have.internet";
    public static final String ACTION_NO_INTERNET = "no.internet";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == wifi) {
            isConnected = true;
        }
        try {
            // Wrapped because the mobile lookup can fail, for example when getNetworkInfo returns
            // null on a device without that network type; a failure counts as not connected over
            // mobile.
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (NetworkInfo.State.CONNECTED == mobile) {
                isConnected = true;
            }
        } catch (Exception e) {
        }
        // Each action is sent as a plain Intent carrying only the action string, so receivers
        // register for these strings.
        if (!isConnected) {
            Intent objectIntent = new Intent();
            objectIntent.setAction(ACTION_NO_INTERNET);
            context.sendBroadcast(objectIntent);
        } else {
            Intent objectIntent = new Intent();
            objectIntent.setAction(ACTION_HAVE_INTERNET);
            context.sendBroadcast(objectIntent);
        }
    }
}
