/*
 * Handles a tap on the add-email button. It opens the add-email panel, inflating it on the first
 * tap, then asks for the keyboard and hides the email divider.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class AddEmailClickListener implements View.OnClickListener {

    final EmailAlertFragment owner;

    AddEmailClickListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The stub stays null until the first inflation. Later taps call setVisibility on the
        // stub, which ViewStub forwards to the already inflated layout.
        if (owner.addEmailStub == null) {
            owner.inflateAddEmailView();
        } else {
            owner.addEmailStub.setVisibility(View.VISIBLE);
        }
        // This must come after inflation, because showKeyboardDelayed uses emailInput, which
        // inflateAddEmailView assigns.
        owner.showKeyboardDelayed();
        owner.setViewVisible(owner.emailDivider, false);
    }
}
