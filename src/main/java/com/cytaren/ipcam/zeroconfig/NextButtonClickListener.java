/*
 * Moves from camera info to the Wi-Fi step and copies the chosen time zone title and camera name
 * into the activity.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class NextButtonClickListener implements View.OnClickListener {
    final SetCameraInfoFragment fragment;

    NextButtonClickListener(SetCameraInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // commit only schedules the replacement, so the activity fields below are written
            // before the new fragment is set up. timeZoneDialog always exists by now, because
            // loadData creates it.
            case R.id.add_device_1_next_button:
                fragment.replaceFragment(new ZeroconfigWifiFragment(), true);
                ZeroConfigActivityNew activity = (ZeroConfigActivityNew) fragment.getActivity();
                activity.timeZone = fragment.timeZoneDialog.getSelectedTimeZone().title;
                activity.deviceName = fragment.cameraTitleInput.getText().toString();
                break;
            default:
        }
    }
}
