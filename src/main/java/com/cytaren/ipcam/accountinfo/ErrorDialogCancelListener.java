/*
 * Quit button of the server-error dialog; it reaches through the ErrorDialogRunnable to dismiss
 * the activity's loading dialog.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable owner;

	/* package */ErrorDialogCancelListener(ErrorDialogRunnable runnable) {
		this.owner = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.dismissLoadingDialog();
	}
}
