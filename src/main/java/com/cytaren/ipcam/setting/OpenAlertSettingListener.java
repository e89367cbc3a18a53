/*
 * Click handler that replaces the camera settings screen with a new ArchiveRotationFragment,
 * passing true and a null tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenAlertSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenAlertSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new ArchiveRotationFragment(), true, null);
    }
}
