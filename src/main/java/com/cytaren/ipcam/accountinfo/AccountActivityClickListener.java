/*
 * Dialog button handler that signs the user out through the owning AccountInfoActivity, whichever
 * button was pressed.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class AccountActivityClickListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity owner;

	/* package */AccountActivityClickListener(AccountInfoActivity account) {
		this.owner = account;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.signOut();
	}
}
