/*
 * Restarts the controller scan and shows the scanning layout. Unlike startScan, it neither clears
 * foundDevices nor sets the scanning flag.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

class RescanClickListener implements View.OnClickListener {
    final BleScanFragment fragment;

    RescanClickListener(BleScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bleController.startScan();
        fragment.uiHandler.sendEmptyMessage(BleScanFragment.MSG_SHOW_SCANNING);
    }
}
