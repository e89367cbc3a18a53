/*
 * Text watcher that enables the ChangePassword done button only while all three password fields
 * hold text.
 */
package com.cytaren.ipcam.accountinfo;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements
        TextWatcher {
    final ChangePassword password;

    PasswordTextWatcher(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All three fields are read on every change, so the result is the same whichever field
        // fired. Only emptiness is tested here, with no length or matching checks.
        if (password.readText(password.newPwdEdit).length() > 0
                && password.readText(password.currentPwdEdit).length() > 0
                && password.readText(password.confirmPwdEdit).length() > 0) {
            password.doneButton.setEnabled(true);
        } else {
            password.doneButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
