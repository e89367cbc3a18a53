/*
 * After each edit, turns on LoginActivity's forgotSendButton only while the watched text matches
 * Constants.EMAIL_REGEX.
 */
package com.cytaren.ipcam;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytaren.ipcam.util.Constants;

class EmailTextWatcher implements TextWatcher {
    final LoginActivity activity;

    EmailTextWatcher(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void afterTextChanged(Editable editable) {
        // String.matches tests the whole text, so anything typed after a valid address disables
        // the button again.
        activity.forgotSendButton.setEnabled(editable.toString().matches(Constants.EMAIL_REGEX));
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
