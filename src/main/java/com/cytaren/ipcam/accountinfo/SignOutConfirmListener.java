/*
 * Dialog button handler that posts message 1003 to the owner's handler and then calls updateName,
 * whichever button fired.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class SignOutConfirmListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity owner;

	/* package */SignOutConfirmListener(AccountInfoActivity activity) {
		this.owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.handler.sendEmptyMessage(1003);
		owner.updateName();
	}
}
