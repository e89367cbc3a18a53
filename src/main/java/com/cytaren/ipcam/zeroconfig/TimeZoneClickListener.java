/*
 * Opens a fresh time zone picker seeded with the last selected code. The new picker replaces the
 * fragment's timeZoneDialog, so later reads by the Next button and the handler see this picker's
 * selection.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

import com.cytaren.ipcam.widget.TimeZonePicker;

class TimeZoneClickListener implements View.OnClickListener {
    final SetCameraInfoFragment fragment;

    TimeZoneClickListener(SetCameraInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.timeZoneDialog = new TimeZonePicker(fragment.getActivity(), fragment.timeZoneCallback, fragment.timeZoneOffset);
        fragment.timeZoneDialog.show();
    }
}
