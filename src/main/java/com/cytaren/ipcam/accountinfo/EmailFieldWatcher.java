/*
 * Keeps ChangeEmail's buttons in step with its fields: the code button is enabled only while the
 * email field has text, and the done button only while the code field has text.
 */
package com.cytaren.ipcam.accountinfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class EmailFieldWatcher implements TextWatcher {
	final ChangeEmail owner;

	/* package */EmailFieldWatcher(ChangeEmail email) {
		this.owner = email;
	}

	/**
	 * Both states are recomputed on every edit, whichever field changed.
	 */
	public void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(owner.readText(owner.emailEdit)))
			this.owner.codeButton.setEnabled(false);
		else
			this.owner.codeButton.setEnabled(true);
		if (TextUtils.isEmpty(owner.readText(owner.codeEdit)))
			this.owner.doneButton.setEnabled(false);
		else
			this.owner.doneButton.setEnabled(true);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
