/*
 * Keeps a birth-date dialog's title in step with its DatePicker, rewriting the title as the
 * localized birth label followed by the picked date on a new line.
 */
package com.cytaren.ipcam.accountinfo;

import android.widget.DatePicker;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

class BirthDateChangeListener implements android.widget.DatePicker.OnDateChangedListener {
	final AccountInfoActivity owner;
	private final CustomAlertDialogBuilder birthText;

	/* package */BirthDateChangeListener(AccountInfoActivity activity, CustomAlertDialogBuilder BirthText) {
		this.owner = activity;
		birthText = BirthText;
	}

	public void onDateChanged(DatePicker parameter, int year, int monthOfYear, int dayOfMonth) {
		StringBuffer birthBuffer = new StringBuffer();
		// monthOfYear is zero-based, hence the +1: picking 5 March 1990 gives 1990/3/5 under the
		// label.
		birthBuffer.append(owner.getResourceString(R.string.account_birth)).append("\n").append(year).append("/").append(monthOfYear + 1).append("/")
				.append(dayOfMonth);
		this.birthText.setTitleText(birthBuffer);
	}
}
