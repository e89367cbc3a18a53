/*
 * After every edit, turns RegisterActivity's send button on only while the watched field holds
 * text, then lets the activity re-check Next.
 */
package com.cytaren.ipcam;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class EmailInputWatcher implements TextWatcher {
    final RegisterActivity activity;

    EmailInputWatcher(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    public void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty is true for null and zero-length text alike, so clearing the field
        // disables sending.
        activity.sendButton.setEnabled(!TextUtils.isEmpty(editable));
        activity.updateNextButton();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
