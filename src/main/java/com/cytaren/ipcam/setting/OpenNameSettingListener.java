/*
 * Click handler that replaces the camera settings screen with a new CameraInfoFragment, passing
 * true and a null tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenNameSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenNameSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new CameraInfoFragment(), true, null);
    }
}
