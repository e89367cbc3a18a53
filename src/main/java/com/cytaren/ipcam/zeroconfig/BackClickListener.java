/*
 * Sends a click on a back or cancel button to the hosting activity's cancel-setup dialog, rather
 * than popping a fragment.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseZeroConfigFragment fragment;

    BackClickListener(BaseZeroConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.zeroConfigActivity.showCancelSetupDialog();
    }
}
