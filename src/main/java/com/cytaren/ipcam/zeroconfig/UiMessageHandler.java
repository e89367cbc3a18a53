/*
 * Applies SetCameraInfoFragment's posted updates on the main looper, covering the time zone label
 * and offset and the Next button's enabled state.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

class UiMessageHandler extends Handler {
    final SetCameraInfoFragment fragment;

    UiMessageHandler(SetCameraInfoFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SetCameraInfoFragment.MSG_UPDATE_TIME_ZONE:
                // The code and label come from the picker now held in timeZoneDialog, not from the
                // message's tag.
                fragment.timeZoneOffset = fragment.timeZoneDialog.getSelectedTimeZone().code;
                fragment.timeZoneText.setText(fragment.timeZoneDialog.getSelectedTimeZone().text);
                return;
            case SetCameraInfoFragment.MSG_TITLE_CHANGED:
                // msg.obj must be non-null here. An empty title disables Next and any other text
                // enables it.
                fragment.nextButton.setEnabled(!TextUtils.isEmpty(msg.obj.toString()));
                return;
            default:
                return;
        }
    }
}
