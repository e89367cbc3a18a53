/*
 * Applies ChangePassword's request outcomes on the main thread.
 */
package com.cytaren.ipcam.accountinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytaren.ipcam.data.TextRecord;
import com.cytaren.ipcam.data.UserSettings;

/**
 * Main handler of change password.
 */
class PasswordChangeHandler extends Handler {
    final ChangePassword owner;

    PasswordChangeHandler(ChangePassword owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // change success

                UserSettings.getInstance().setLogin(false);
                TextRecord record = UserSettings.getInstance().getAccount();
                // On success, the login flag is cleared and the new password is saved as the
                // account record's label, which validateAndSubmit compares against next time. The
                // text is read from the field at this point, so the field must still hold what was
                // submitted.
                record.setLabel(owner.newPwdEdit.getText().toString());
                UserSettings.getInstance().saveAccount(record);
                owner.dismissLoading();
                ChangePassword.passwordChanged = true;
                owner.finish();
                break;

            case 1003: // no response

                owner.showNoResponseDialog();
                break;

            case 1002: // change failed
                owner.dismissLoading();
                // Error kind 3 is ERROR_CURRENT_PWD, so every refused change is reported as a
                // wrong current password.
                owner.showErrorDialog(3);
                break;
        }
    }

}
