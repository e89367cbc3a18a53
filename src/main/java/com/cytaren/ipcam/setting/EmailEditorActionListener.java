/*
 * Submits a new alert address when the keyboard's Done action fires in the add-email field. A
 * valid address is passed to the presenter and the panel is closed. An invalid one shows an error
 * dialog and keeps the text so it can be corrected.
 */
package com.cytaren.ipcam.setting;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cytaren.ipcam.util.Logger;

class EmailEditorActionListener implements TextView.OnEditorActionListener {
    final EmailAlertFragment owner;

    EmailEditorActionListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Logger.debug(owner.getLogTag(), " TextView  : " + v.getText() + "  actionId : " + actionId);
            String email = v.getText().toString();
            if (owner.isValidEmail(email)) {
                owner.adapter.setName(v.getText().toString());
                owner.emailInput.setText("");
                owner.addEmailStub.setVisibility(View.GONE);
            } else {
                owner.showEmailError();
            }
        }
        // Returns false in every case, leaving the editor's default handling of the action in
        // place.
        return false;
    }
}
