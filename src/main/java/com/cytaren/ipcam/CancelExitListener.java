/*
 * Positive-button handler for the cancel-registration dialog: it dismisses the dialog, then
 * finishes the registration activity.
 */
package com.cytaren.ipcam;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	CancelExitListener(RegisterActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
