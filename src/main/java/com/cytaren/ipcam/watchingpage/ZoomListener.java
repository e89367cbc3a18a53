/*
 * Forwards zoom changes from the zoom widget to the activity's uiHandler as a code 6 message. The
 * handler reads the scale from the "zoom" key and applies it on the handler's thread.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.Bundle;
import android.os.Message;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.ZoomChangeListener;

class ZoomListener implements ZoomChangeListener {

    @Override
    public void onZoomChanged(double scale) {
        Logger.info("TINA", "OnZoomChange=" + scale);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // The key must match the one WatchMessageHandler reads for code 6, or the scale is treated
        // as missing.
        bundle.putDouble("zoom", scale);
        msg.setData(bundle);
        msg.what = 6;
        this.activity.uiHandler.sendMessage(msg);
    }

    ZoomListener(WatchCameraActivity activity) {
        this.activity = activity;
    }

    final WatchCameraActivity activity;
}
