/*
 * Receives the result of the add-device request started by SetupCompletedFragment. On success it
 * creates and starts a ConnectTask for the fragment's host; otherwise it shows the fragment's
 * connect-failure dialog.
 */
package com.cytaren.ipcam.zeroconfig;

import com.cytaren.ipcam.setting.UnbindCallback;
import com.cytaren.ipcam.zeroconfig.ble.task.ConnectTask;

/**
 * Setup Callback for creating connect Task
 */
class SetupCallback implements UnbindCallback {

    final SetupCompletedFragment fragment;

    SetupCallback(SetupCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(boolean res) {
        if (res) {

            fragment.connectTask = new ConnectTask(fragment.bleController, fragment.host);
            fragment.connectTask.start();

        } else {
            fragment.showConnectFailDialog();
        }
    }
}
