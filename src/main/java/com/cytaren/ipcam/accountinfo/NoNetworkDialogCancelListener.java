/*
 * Quit button of the no-network dialog; it reaches through the NoNetworkDialogRunnable to dismiss
 * the activity's loading dialog.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class NoNetworkDialogCancelListener implements DialogInterface.OnClickListener {
	final NoNetworkDialogRunnable owner;

	/* package */NoNetworkDialogCancelListener(NoNetworkDialogRunnable runnable) {
		this.owner = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.dismissLoadingDialog();
	}
}
