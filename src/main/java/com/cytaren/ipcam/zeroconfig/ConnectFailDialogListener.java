/*
 * Dialog button handler for the connect-failure prompt of SetupCompletedFragment; clicking
 * finishes that fragment's activity, which ends the setup flow.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

/**
 *  Connect fail dialog listener, finishes the activity
 */
class ConnectFailDialogListener implements DialogInterface.OnClickListener {

    final SetupCompletedFragment fragment;

    ConnectFailDialogListener(SetupCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
