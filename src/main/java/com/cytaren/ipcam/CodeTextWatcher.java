/*
 * Re-checks RegisterActivity's Next button after every edit of the field it watches. The before
 * and during callbacks do nothing, so only the finished text counts.
 */
package com.cytaren.ipcam;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    CodeTextWatcher(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    public void afterTextChanged(Editable editable) {
        activity.updateNextButton();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
