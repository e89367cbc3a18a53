/*
 * Shows the server-not-responding dialog for the owning activity; Quit closes its loading dialog
 * and Retry reruns the operation chosen by the stored error code.
 */
package com.cytaren.ipcam.accountinfo;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

class ErrorDialogRunnable implements Runnable {
	final AccountInfoActivity owner;
	private final int errorCode;

	/* package */ErrorDialogRunnable(AccountInfoActivity activity, int code) {
		this.owner = activity;
		errorCode = code;
	}

	/**
	 * Builds and shows a dialog, so it has to run on the UI thread.
	 */
	public void run() {
		CustomAlertDialogBuilder nickname = new CustomAlertDialogBuilder(owner.activity);
		nickname.setTitleResId(R.string.error_title);
		nickname.setMessageResId(R.string.server_norespond);
		nickname.setNegativeButton(R.string.no_network_quit, new ErrorDialogCancelListener(this));
		nickname.setPositiveButton(R.string.no_network_retry, new ErrorRetryListener(this, errorCode)).show();
	}
}
