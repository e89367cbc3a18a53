/*
 * Creates the nine click listeners for CameraSettingFragment once and keeps them as fields; each
 * listener holds a reference back here to reach the fragment. Field names differ from the classes
 * behind them: storageListener opens motion detection, versionListener the storage plan,
 * nameListener camera info, recordingListener email alert, alertListener archive rotation and
 * motionListener the recording plan.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class SettingClickListeners {

    public final View.OnClickListener loginListener;
    public final View.OnClickListener storageListener;
    public final View.OnClickListener unbindListener;
    public final View.OnClickListener recordingListener;
    public final View.OnClickListener nameListener;
    public final View.OnClickListener versionListener;
    public final View.OnClickListener alertListener;
    public final View.OnClickListener motionListener;
    public final View.OnClickListener batteryListener;
    final CameraSettingFragment fragment;

    public SettingClickListeners(CameraSettingFragment fragment) {
        this.fragment = fragment;

        loginListener = new LoginRedirectClickListener(this);
        nameListener = new OpenNameSettingListener(this);
        versionListener = new OpenVersionSettingListener(this);
        storageListener = new OpenStorageSettingListener(this);
        recordingListener = new OpenRecordingSettingListener(this);
        alertListener = new OpenAlertSettingListener(this);
        motionListener = new OpenMotionSettingListener(this);
        batteryListener = new OpenBatterySettingListener(this);
        unbindListener = new UnbindClickListener(this);
    }
}
