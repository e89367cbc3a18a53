/*
 * Retry button of the no-network dialog. It uses the same code table as ErrorRetryListener: 1
 * name, 2 gender, 3 birth date, 4 user info request.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class NoNetworkRetryListener implements DialogInterface.OnClickListener {
	final NoNetworkDialogRunnable owner;
	private final int errorCode;

	/* package */NoNetworkRetryListener(NoNetworkDialogRunnable runnable, int code) {
		this.owner = runnable;
		errorCode = code;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (errorCode) {
		case 1:
			this.owner.owner.updateName();
			break;
		case 2:
			this.owner.owner.updateGender();
			break;
		case 3:
			this.owner.owner.updateBirth();
			break;
		case 4:
			this.owner.owner.requestUserInfo();
			break;
		// With any other code, pressing retry has no effect.
		default:
		}
	}
}
