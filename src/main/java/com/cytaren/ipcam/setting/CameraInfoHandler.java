/*
 * Bound to the looper it is given, so the fragment methods run on that thread whichever thread
 * sends the message.
 */
package com.cytaren.ipcam.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the camera info screen's view updates on the main looper, using the MSG_ codes of
 * CameraInfoFragment.
 */
class CameraInfoHandler extends Handler {

    final CameraInfoFragment fragment;

    CameraInfoHandler(CameraInfoFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each of the three MSG_ codes calls a single fragment method. Any other what value
        // matches no case and is dropped.
        switch (msg.what) {
            case CameraInfoFragment.MSG_REFRESH_INFO:
                fragment.refreshViews();
                break;
            case CameraInfoFragment.MSG_LOAD_INFO:
                fragment.initFragment();
                break;
            case CameraInfoFragment.MSG_UPDATE_STATE:
                fragment.hideLoadingWhenDone();
                break;
        }
    }
}
