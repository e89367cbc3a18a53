/*
 * Forwards a picker selection to the fragment's handler as a message. The handler ignores the tag
 * and reads the picker's current selection instead.
 */
package com.cytaren.ipcam.zeroconfig;

import com.cytaren.ipcam.widget.TimeZoneSelectListener;

class TimeZoneFieldCallback implements TimeZoneSelectListener {
    final SetCameraInfoFragment fragment;

    TimeZoneFieldCallback(SetCameraInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeZoneSelected(String tag) {
        fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(SetCameraInfoFragment.MSG_UPDATE_TIME_ZONE, tag));
    }
}
