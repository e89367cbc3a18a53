/*
 * Reaches the settings fragment through its SettingClickListeners parent. Every click builds a new
 * BatteryModeFragment and passes it to replaceFragment with true.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

/**
 * Opens BatteryModeFragment from the battery mode row, without the wait tag.
 */
class OpenBatterySettingListener implements View.OnClickListener {

    final SettingClickListeners parent;

    OpenBatterySettingListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.replaceFragment(new BatteryModeFragment(), true, null);
    }
}
