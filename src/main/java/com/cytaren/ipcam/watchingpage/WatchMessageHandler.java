/*
 * Runs the watch page's UI work for the integer message codes sent by the playback listener, the
 * zoom listener and the activity itself. Each code maps to one or more activity updates. Code 7
 * also queues a status update and then falls through to the pause-button refresh used by code 10.
 * Codes not listed are ignored.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.Handler;
import android.os.Message;

import com.cytaren.ipcam.util.Logger;

class WatchMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int state = msg.what;

        switch (state) {
            case 13:
                // The status message is handled first, so the live sign, video object and tips
                // text all read the new state.
                this.activity.handleStatusMessage(msg);
                this.activity.updateLiveSign();
                this.activity.switchVideoObject();
                this.activity.updateTipsText();
                break;
            case 15:
                this.activity.setMicLevel(msg.arg1);
                break;
            case 7:
                this.activity.updateMicVisibility();
                // The status update is queued, not run here, so it runs after the pause button
                // refresh that follows.
                this.activity.uiHandler.sendEmptyMessage(13);
                // falls through
            case 10:
                this.activity.updatePauseButton();
                break;
            case 14:
                // Only a StringBuffer payload is shown. Any other object leaves the date text
                // unchanged.
                if (msg.obj instanceof StringBuffer) {
                    this.activity.dateText.setText((StringBuffer) msg.obj);
                }
                break;
            case 11:
                this.activity.showLoading();
                break;
            case 12:
                this.activity.dismissLoading();
                break;
            case 2:
                this.activity.exitFullscreen();
                break;
            case 6:
                // -1.0 marks a missing zoom value, so a message without the "zoom" key, or with
                // exactly -1.0, is skipped.
                double scale = msg.getData().getDouble("zoom", -1.0D);
                if (scale != -1.0D) {
                    this.activity.setZoomScale(scale);
                }
                break;
            case 25:
                Logger.debug(this.activity.logTag, "WHAT_TEST arg1 : " + msg.arg1 + " arg2 : " + msg.arg2);
                // arg1 and arg2 are passed to updateBatteryState in that order.
                this.activity.updateBatteryState(msg.arg1, msg.arg2);
                break;
        }


    }

    WatchMessageHandler(WatchCameraActivity watchCameraActivity) {
        this.activity = watchCameraActivity;
    }

    final WatchCameraActivity activity;
}
