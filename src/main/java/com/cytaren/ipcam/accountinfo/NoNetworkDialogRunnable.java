/*
 * Shows the no-network dialog for the owning activity; Quit closes its loading dialog and Retry
 * reruns the operation chosen by the stored error code.
 */
package com.cytaren.ipcam.accountinfo;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

class NoNetworkDialogRunnable implements Runnable {
	final AccountInfoActivity owner;
	private final int errorCode;

	/* package */NoNetworkDialogRunnable(AccountInfoActivity activity, int code) {
		this.owner = activity;
		errorCode = code;
	}

	/**
	 * Builds and shows a dialog, so it has to run on the UI thread.
	 */
	public void run() {
		CustomAlertDialogBuilder NoNetwork = new CustomAlertDialogBuilder(owner.activity);
		NoNetwork.setTitleResId(R.string.no_network_title);
		NoNetwork.setMessageResId(R.string.no_network_msg);
		NoNetwork.setNegativeButton(R.string.no_network_quit, new NoNetworkDialogCancelListener(this));
		NoNetwork.setPositiveButton(R.string.no_network_retry, new NoNetworkRetryListener(this, errorCode)).show();
	}
}
