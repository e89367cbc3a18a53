/*
 * Sends one archive rotation mode in the background and applies it to the owning setting only when
 * the server reports success.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

class ArchiveRotationTask extends AsyncTask<Void, Void, Boolean> {
    final ArchiveRotationSetting owner;
    private final int mode;

    public ArchiveRotationTask(ArchiveRotationSetting owner, int result) {
        super();
        this.owner = owner;
        this.mode = result;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // alarmField is owner.switchTimeout, 200, and alarmValue is the requested mode, for
        // example modeOn 1.
        return owner.sendSwitchRequest(owner.switchKey, owner.getDeviceId(), owner.switchTimeout, mode);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The result is a boxed primitive boolean, so it is never null here.
        if (result) {
            owner.applyMode(mode);
        }
    }
}
