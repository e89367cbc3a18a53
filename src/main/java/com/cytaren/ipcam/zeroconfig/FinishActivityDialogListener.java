/*
 * Dialog button handler that finishes the activity hosting the given BleScanFragment, so choosing
 * it leaves the whole setup flow.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 * Action for finish current activity
 */
class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    final BleScanFragment fragment;

    FinishActivityDialogListener(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
