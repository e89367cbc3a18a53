/*
 * Enables the password dialog's OK button only while the input holds at least 8 characters,
 * rechecked after every edit; for example, 7 characters keep it disabled and typing an eighth
 * enables it. The other two TextWatcher callbacks do nothing.
 */
package com.cytaren.ipcam.zeroconfig;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class WifiPasswordWatcher implements TextWatcher {
	final ZeroconfigWifiFragment wifiFragment;

	WifiPasswordWatcher(ZeroconfigWifiFragment wifiFragment) {
		this.wifiFragment = wifiFragment;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (!TextUtils.isEmpty(wifiFragment.readInputText(wifiFragment.wifiPasswordInput))
				&& wifiFragment.readInputText(wifiFragment.wifiPasswordInput).length() >= 8)
		{
			wifiFragment.passwordOkButton.setEnabled(true);
		} else {
			wifiFragment.passwordOkButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{ }
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{ }
}
