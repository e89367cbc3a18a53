/*
 * Click handler that replaces the camera settings screen with a new MotionDetectionFragment,
 * passing true and CameraSettingFragment.TAG_BACK_NEED_WAIT as the tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenStorageSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenStorageSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new MotionDetectionFragment(), true, CameraSettingFragment.TAG_BACK_NEED_WAIT);
    }
}
