/*
 * Dialog button handler that posts message 1003 to the owner's handler and then calls updateBirth.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity owner;

	/* package */ResetConfirmListener(AccountInfoActivity activity) {
		this.owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.handler.sendEmptyMessage(1003);
		owner.updateBirth();
	}
}
