/*
 * Handles callbacks from the swipeable email list. A delete request passes the row position to the
 * presenter, and opening a row closes the add-email panel if it is showing.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

class EmailSwipeListener implements EmailActionCallback {
    final EmailAlertFragment owner;

    EmailSwipeListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteRequested(int position) {
        owner.adapter.setMode(position);
    }

    @Override
    public void onItemOpened(int position, SwipeLayout item) {
        // The visibility check avoids clearing and re-hiding a panel that is already closed.
        if (owner.addEmailStub != null && owner.addEmailStub.getVisibility() == View.VISIBLE) {
            owner.hideAddEmail(item);
        }
    }
}
