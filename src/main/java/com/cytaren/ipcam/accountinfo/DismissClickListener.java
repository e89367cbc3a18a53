/*
 * Quit-button listener for the no-response dialog built by ShowNetworkErrorRunnable: it only
 * closes ChangeEmail's loading dialog, leaving the screen open and sending nothing.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

/**
 * Dismiss Click Listener
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final ShowNetworkErrorRunnable owner;

    DismissClickListener(ShowNetworkErrorRunnable owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.dismissLoading();
    }
}
