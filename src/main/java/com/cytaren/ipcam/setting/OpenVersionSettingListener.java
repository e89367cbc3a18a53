/*
 * Click handler that replaces the camera settings screen with a new StoragePlanFragment, passing
 * true and a null tag.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class OpenVersionSettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenVersionSettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new StoragePlanFragment(), true, null);
    }
}
