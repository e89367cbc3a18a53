/*
 * Click handler that replaces the camera settings screen with a new EmailAlertFragment, passing
 * true and CameraSettingFragment.TAG_BACK_NEED_WAIT as the tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenRecordingSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenRecordingSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new EmailAlertFragment(), true, CameraSettingFragment.TAG_BACK_NEED_WAIT);
    }
}
