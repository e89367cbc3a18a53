/*
 * Passes setting-operation results back to EmailAlertFragment on the looper it is constructed
 * with. Only a GET result does anything: it refreshes the fragment's empty-state views from the
 * fragment's settings.
 */
package com.cytaren.ipcam.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActionHandler extends Handler {
    final EmailAlertFragment owner;

    ActionHandler(EmailAlertFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must hold a SettingOperation. Any operation other than GET falls through the
        // switch and has no effect.
        SettingOperation operation = (SettingOperation) msg.obj;
        switch (operation) {
            case GET:
                owner.updateEmptyState(owner.settings);
                break;
        }
    }
}
