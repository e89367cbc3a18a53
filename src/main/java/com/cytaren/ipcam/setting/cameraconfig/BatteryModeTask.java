package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.DialogAsyncTask;

/**
 * Carries one battery mode change: the device id and a mode id from 0 to 4.
 */
class BatteryModeTask extends DialogAsyncTask {
    String deviceId;
    int mode;
    final BatteryModeSetting owner;

    public BatteryModeTask(BatteryModeSetting owner, Context context, String deviceId, int newMode) {
        super(context, true);
        this.owner = owner;
        this.deviceId = deviceId;
        this.mode = newMode;
    }

    @Override
    protected Boolean runTask(Void... params) {
        // The superclass step runs before the fixed false result is returned.
        super.runTask(params);
        return false;
    }

    @Override
    protected void onResult(Boolean result) {
        super.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
