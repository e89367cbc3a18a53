/*
 * Enables LoginActivity's login button only when userEdit and pwdEdit both hold text. It reads
 * both fields rather than the edited one, so one instance can watch either field.
 */
package com.cytaren.ipcam;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserTextWatcher implements TextWatcher {
    final LoginActivity activity;

    UserTextWatcher(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void afterTextChanged(Editable editable) {
        activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.userEdit.getText()) && !TextUtils.isEmpty(activity.pwdEdit.getText()));
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
