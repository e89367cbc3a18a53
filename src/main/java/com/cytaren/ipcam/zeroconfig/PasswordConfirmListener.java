/*
 * Handles the password dialog's positive button by starting pairing with the typed password; the
 * button is enabled only once WifiPasswordWatcher sees at least 8 characters.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final ZeroconfigWifiFragment wifiFragment;

	PasswordConfirmListener(ZeroconfigWifiFragment wifiFragment) {
		this.wifiFragment = wifiFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		wifiFragment.nextButton.setEnabled(false);
		wifiFragment.busy = true;
		wifiFragment.startPairing(true);
	}
}
