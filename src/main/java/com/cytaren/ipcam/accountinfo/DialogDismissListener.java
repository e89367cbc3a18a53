/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view was clicked,
 * and leaves the owning activity untouched.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final AccountInfoActivity owner;
	private final Dialog dialog;

	/* package */DialogDismissListener(AccountInfoActivity activity, Dialog PhotoDialog) {
		this.owner = activity;
		dialog = PhotoDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
