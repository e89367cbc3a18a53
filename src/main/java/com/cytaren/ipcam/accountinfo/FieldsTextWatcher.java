/*
 * Enables the owner's done button only when both the first and last name fields hold text,
 * rechecking after every edit so either field can use it.
 */
package com.cytaren.ipcam.accountinfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FieldsTextWatcher implements TextWatcher {
	final AccountInfoActivity owner;

	/* package */FieldsTextWatcher(AccountInfoActivity activity) {
		this.owner = activity;
	}

	public void afterTextChanged(Editable editable) {
		// With the first name empty and the last name "x", the button stays disabled.
		if ((TextUtils.isEmpty(this.owner.getTextString(this.owner.firstNameEdit))) || (TextUtils.isEmpty(this.owner.getTextString(this.owner.lastNameEdit))))
			this.owner.doneButton.setEnabled(false);
		else
			this.owner.doneButton.setEnabled(true);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
