/*
 * Handler on a given Looper that applies the results of the ChangeEmail screen's background work,
 * chosen by message.what.
 */
package com.cytaren.ipcam.accountinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.CustomToast;

class EmailChangeHandler extends Handler {
	final ChangeEmail owner;

	EmailChangeHandler(ChangeEmail email, Looper looper) {
		super(looper);
		this.owner = email;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1001:
			// On 1001 the login flag is cleared and the address in emailEdit is saved to the
			// session, and only then is the loading view dismissed and the screen closed.
			UserSettings.getInstance().setLogin(false);
			UserSession.getInstance().setEmail(this.owner.emailEdit.getText().toString());
			this.owner.dismissLoading();
			this.owner.finish();
			break;
		case 1004:
			CustomAlertDialogBuilder account_error = new CustomAlertDialogBuilder(owner.activity);
			account_error.setTitleResId(R.string.error_title);
			account_error.setMessageResId(R.string.account_change_email_exist);
			account_error.setNegativeButton(R.string.register_error_btn, null).show();
			break;
		case 1014:
			// 1014 shows a toast with the text sent in the message bundle under "toast_string".
			new CustomToast(owner.activity, message.getData().getString("toast_string")).show();
			break;
		case 1015:
			this.owner.showNoInternetDialog();
			break;
		}
	}
}
