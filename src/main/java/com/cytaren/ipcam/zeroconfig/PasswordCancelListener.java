/*
 * Handles the password dialog's negative button by posting MSG_RESET_PAIRING, which clears the
 * fragment's busy flag and the Wi-Fi row's pairing state.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final ZeroconfigWifiFragment wifiFragment;

	PasswordCancelListener(ZeroconfigWifiFragment wifiFragment) {
		this.wifiFragment = wifiFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		wifiFragment.uiHandler.sendEmptyMessage(ZeroconfigWifiFragment.MSG_RESET_PAIRING);
	}
}
