/*
 * Opens the panel's upgrade dialog on click; bindListeners attaches it to the action button only
 * when newer firmware is available.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class ShowUpgradeListener
        implements View.OnClickListener {
    final CameraInfoPanel owner;

    ShowUpgradeListener(CameraInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.showUpgradeDialog();
    }
}
