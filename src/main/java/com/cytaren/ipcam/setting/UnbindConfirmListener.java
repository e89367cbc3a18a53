/*
 * Positive-button handler of the unbind dialog. It starts a DeleteUserDevTask for the session's
 * device id and this camera's device id, and an UnbindResultListener receives the outcome.
 */
package com.cytaren.ipcam.setting;

import android.content.DialogInterface;

import com.cytaren.ipcam.data.UserSession;

class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final UnbindClickListener parent;

    UnbindConfirmListener(UnbindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteUserDevTask task = new DeleteUserDevTask(
                parent.parent.fragment.getActivity(),
                false,
                UserSession.getInstance().getDeviceId(),
                parent.parent.fragment.settingsHolder.getDeviceId()
        );
        task.setCallback(new UnbindResultListener(this));
        task.execute();
    }
}
