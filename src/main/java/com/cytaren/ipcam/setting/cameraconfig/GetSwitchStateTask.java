/*
 * Sends the owner's current alarm switch value for field 0 in the background and discards the
 * server's answer.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

class GetSwitchStateTask extends AsyncTask<Void, Void, Boolean> {
    final AlertEmailSetting owner;
    private final String type;

    public GetSwitchStateTask(AlertEmailSetting owner, String type) {
        super();
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        int switchint = 0;
        // 1 while the switch is on, 0 while it is off.
        if (owner.isSwitchOn()) {
            switchint = 1;
        }

        Logger.debug(owner.getTaskName(), "getCameraInfoByDeviceId devId : " + owner.cameraDeviceId + " FIELD 0" + "switchint : " + switchint);
        owner.sendSwitchRequest(type, owner.cameraDeviceId, 0, switchint);
        // No onPostExecute is defined, so nothing changes locally whatever the request returned.
        return null;
    }
}
