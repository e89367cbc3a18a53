/*
 * Dialog button handler for the BLE-not-supported prompt; pressing it finishes the activity
 * hosting the given FirstStepFragment, which ends the setup flow.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 * Action for NOT supported BLE device onClick
 */
class BleNotSupportedDialogListener implements DialogInterface.OnClickListener {

    final FirstStepFragment fragment;

    BleNotSupportedDialogListener(FirstStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
