/*
 * Click listener that cancels the given dialog and then finishes the ChangePassword screen, so
 * closing the dialog also closes the screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final ChangePassword password;
    private final Dialog dialog;

    DismissAndFinishListener(ChangePassword password, Dialog dialog) {
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        password.finish();
    }
}
