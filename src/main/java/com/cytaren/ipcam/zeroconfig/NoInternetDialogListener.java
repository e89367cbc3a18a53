/*
 * Dialog button handler for the no-internet prompt of FirstStepFragment; clicking finishes the
 * host activity, so setup cannot continue without a network.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 *  No internet dialog listener
 */
class NoInternetDialogListener implements DialogInterface.OnClickListener {

    final FirstStepFragment fragment;

    NoInternetDialogListener(FirstStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
