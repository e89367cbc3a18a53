/*
 * Sends a tap on the settings back button to the owning fragment's goBack, which triggers the
 * activity's back handling.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseSettingFragment owner;

    BackClickListener(BaseSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
