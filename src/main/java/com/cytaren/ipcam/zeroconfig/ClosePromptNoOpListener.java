/*
 * Dialog click handler whose onClick does nothing, and it never reads its stored BleScanFragment
 * reference, so the button triggers no action of its own.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 *  No-op dialog click listener
 */
class ClosePromptNoOpListener implements DialogInterface.OnClickListener {

    final BleScanFragment fragment;

    ClosePromptNoOpListener(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //no-op
    }
}
