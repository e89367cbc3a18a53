/*
 * Click handler that replaces the camera settings screen with a new RecordingPlanFragment, passing
 * true and CameraSettingFragment.TAG_BACK_NEED_WAIT as the tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenMotionSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenMotionSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new RecordingPlanFragment(), true, CameraSettingFragment.TAG_BACK_NEED_WAIT);
    }
}
