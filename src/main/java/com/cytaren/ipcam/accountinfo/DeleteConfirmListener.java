/*
 * Dialog button handler that posts message 1003 to the owner's handler and then calls
 * updateGender.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity owner;

	/* package */DeleteConfirmListener(AccountInfoActivity activity) {
		this.owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.handler.sendEmptyMessage(1003);
		owner.updateGender();
	}
}
