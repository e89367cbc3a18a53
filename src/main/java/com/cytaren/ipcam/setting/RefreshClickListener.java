/*
 * Click handler that asks the owning CameraInfoPanel to start its check.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final CameraInfoPanel owner;

    RefreshClickListener(CameraInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startCheck();
    }
}
