/*
 * Runs on the main looper and turns the fragment's numbered messages into changes on its event
 * list. Message 1 shows the loading overlay, locks the list, updates the filter label and triggers
 * a refresh. Message 2 hides the overlay, unlocks the list and shows the presenter's content.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EventHandler
        extends Handler {
    final EventListFragment owner;

    EventHandler(EventListFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 1: show loading and start a refresh; 2: hide loading and show the list
            case 1: {
                this.owner.loadingDialog.onShow();
                this.owner.eventList.getWrappedList().setEnabled(false);
                this.owner.setFilterLabel(this.owner.eventManager.getFilterType());
                this.owner.eventList.triggerRefresh();
                break;
            }
            case 2: {
                // The overlay is checked first because message 2 is posted after every reply,
                // whether or not the overlay is still up.
                if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
                    this.owner.loadingDialog.onHide();
                }
                this.owner.eventList.getWrappedList().setEnabled(true);
                this.owner.eventPresenter.showContent();
            }
        }
    }
}
