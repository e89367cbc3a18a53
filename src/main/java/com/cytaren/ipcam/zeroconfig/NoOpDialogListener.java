/*
 * Dialog button handler that ignores the click; it keeps a BleScanFragment reference but never
 * uses it.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 * Action for No-op case
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {

    final BleScanFragment fragment;

    NoOpDialogListener(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //no-op
    }
}
