/*
 * Retry-button listener for the dialog built by ShowNetworkErrorRunnable. It repeats the
 * ChangeEmail step named by requestName: 1 calls verifyCode and 2 calls sendVerificationCode. Any
 * other value does nothing.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

/**
 * Retry Click Listener
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final ShowNetworkErrorRunnable owner;
    private final int requestName;

    RetryClickListener(ShowNetworkErrorRunnable owner, int requestName) {
        this.owner = owner;
        this.requestName = requestName;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (requestName) {
            case 1: // submit
                owner.owner.verifyCode();
                break;

            case 2: // send code
                owner.owner.sendVerificationCode();
                break;
        }


    }
}
