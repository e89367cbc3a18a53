/*
 * Text watcher that enables next2Button only while the first name, last name, password and
 * confirm-password fields are all non-empty.
 */
package com.cytaren.ipcam;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class RegisterFormWatcher implements TextWatcher {
    final RegisterActivity activity;

    public void afterTextChanged(Editable editable) {
        // All four fields are rechecked on every change, so one watcher can be attached to each
        // field, and clearing any field disables the button again.
        if (TextUtils.isEmpty(activity.getText(activity.firstNameEdit)) || TextUtils.isEmpty(activity.getText(activity.lastNameEdit)) || TextUtils.isEmpty(activity.getText(activity.passwordEdit)) || TextUtils.isEmpty(activity.getText(activity.confirmPasswordEdit))) {
            Button button = activity.next2Button;
            boolean flag = false;
            button.setEnabled(flag);
        } else {
            activity.next2Button.setEnabled(true);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    RegisterFormWatcher(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }
}
