/*
 * OK-button listener for ChangeEmail's no-internet dialog: a click cancels the dialog first and
 * then finishes the owning screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Dialog;
import android.view.View;

/**
 * Close the dialog and finish the screen
 */
class CloseAndFinishListener implements View.OnClickListener {

    final ChangeEmail owner;
    private final Dialog dialog;

    CloseAndFinishListener(ChangeEmail owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.cancel();
        owner.finish();


    }

}
