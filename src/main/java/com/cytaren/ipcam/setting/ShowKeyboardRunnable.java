/*
 * Meant to be posted and run later. It focuses EmailAlertFragment's emailInput, then asks the
 * input method manager to show the keyboard for it.
 */
package com.cytaren.ipcam.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted when the add-email row is shown: focuses the email input and opens the keyboard for it.
 */
class ShowKeyboardRunnable implements Runnable {
    final EmailAlertFragment owner;

    ShowKeyboardRunnable(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // showSoftInput works on the focused view, so focus must be requested first.
        owner.emailInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) owner.emailInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.emailInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
