/*
 * Touch listener placed on every non-text view of the email screen. Each touch closes the
 * add-email panel, and outside the ListView it also closes any open swipe row.
 */
package com.cytaren.ipcam.setting;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final EmailAlertFragment owner;
    private final boolean closeOpenItem;

    HideKeyboardTouchListener(EmailAlertFragment owner, boolean closeOpenItem) {
        this.owner = owner;
        this.closeOpenItem = closeOpenItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideAddEmail(v);
        // swipeAdapter may still be null during setup, because touch listeners are bound before
        // the adapter is created.
        if (closeOpenItem && owner.swipeAdapter != null) {
            owner.swipeAdapter.closeOpenItem();
        }
        // Returning false lets the touched view process the event as usual.
        return false;
    }
}
