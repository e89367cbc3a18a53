/*
 * Loads one device's camera info over SOAP and spreads it across the setting objects of a
 * DeviceSettingsHolder. startThread posts a CameraInfoRunnable, which parses the response into a
 * DeviceSettingsData, stores it with setData and then calls stopThread to copy the fields into the
 * archive, alert email, rotation, battery, motion, archive rotation and camera settings.
 */
package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.event.BaseNetworkTask;
import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsData;
import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsHolder;

public class CameraInfoLoader extends BaseNetworkTask {

    DeviceSettingsHolder settings;
    final String tag;

    public CameraInfoLoader(DeviceSettingsHolder deviceSettings) {
        super();
        tag = this.getClass().getSimpleName();
        settings = deviceSettings;
    }

    /**
     * Reads settings.getData(), so it must run after setData; the runnable calls it in that order.
     */
    final void stopThread() {
        DeviceSettingsData data = settings.getData();
        settings.getArchive().setStorageInfo(data.getStoragePlan(), data.getStorageQuota(), data.getStorageTotal(), data.getRetryCount());
        settings.getAlertEmail().setAlarmSwitch(data.isEnabled());
        settings.getRotation().setEnabledAndValue(data.isMotionAlarm(), data.getMotionAlarmSensitivity());
        settings.getBattery().applyMode2(data.getBatteryMode());

        // Archive modes 0 and 1 store the placeholder value 99 instead of the device value
        int mode = settings.getArchive().getMode();
        if (mode == 0 || mode == 1) {
            settings.getMotion().setMode(99);
        } else {
            settings.getMotion().setMode(data.getRecordingPlan());
        }
        // Worked cases: mode 0 stores 99 in both motion and archive rotation; mode 1 stores 99 for
        // motion and the device's archive rotation; mode 2 stores the recording plan and 99 for
        // rotation.
        if (mode == 1) {
            settings.getArchiveRotation().setRotation(data.getArchiveRotation());
        } else {
            settings.getArchiveRotation().setRotation(99);
        }

        settings.getCamera().setValues(data.getDeviceId(), data.getCameraName(), data.getProductName(), data.getTimezone());
        settings.getCamera().applyRecordSettings(data.getCurrentVersion(), data.getCurrentVersionDesc(), data.getLatestVersion(), data.getLatestVersionDesc(), data.getFirmwareUpgradeStatus());
        settings.getCamera().applyAlertSettings(data.getSdQuota(), data.getSdTotal(), data.isSdCardExist());
    }

    public void startThread() {
        // Each call posts a new runnable with its own retry counter.
        handler.post(new CameraInfoRunnable(this));
    }

}
