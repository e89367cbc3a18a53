package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import java.io.Serializable;

/**
 * Per-device container that creates one of each setting object in its constructor, all with the
 * same context and device id. The online flag is fixed at construction, while the data record is
 * added later through setData. Two SwitchListener slots share notification duty, and listenerB
 * takes precedence: while it is set, notifyListenerA stays silent. Setters replace children
 * outright, and getters return whatever was set last, including null.
 */
public class DeviceSettingsHolder implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String deviceId;
    private AlertEmailSetting alertEmail;
    private StoragePlanSetting archive;
    private BatteryModeSetting battery;
    private RecordingPlanSetting motion;

    private CameraSettings camera = null;
    private SwitchListener listenerA = null;
    private SwitchListener listenerB = null;
    /**
     * Null until setData; getData returns null before that.
     */
    private DeviceSettingsData data = null;
    private ToggleSetting rotation = null;
    /**
     * Boxed from the constructor's primitive boolean, so it is never null.
     */
    private final Boolean online;
    private ArchiveRotationSetting archiveRotation = null;

    /**
     * Each child constructor runs its onContextReady at once, and BatteryModeSetting and
     * AlertEmailSetting read string resources there, so the context must already be usable.
     */
    public DeviceSettingsHolder(String deviceId, boolean onlineStatus, Context context) {
        this.deviceId = deviceId;
        this.online = onlineStatus;
        battery = new BatteryModeSetting(context, deviceId);
        archive = new StoragePlanSetting(context, deviceId);
        motion = new RecordingPlanSetting(context, deviceId);
        alertEmail = new AlertEmailSetting(context, deviceId);
        rotation = new ToggleSetting(context, deviceId);
        camera = new CameraSettings(context, deviceId);
        archiveRotation = new ArchiveRotationSetting(context, deviceId);
    }

    public Boolean isOnline() {
        return online;
    }

    public void setMotion(RecordingPlanSetting motionSetting) {
        motion = motionSetting;
    }

    public void setArchive(StoragePlanSetting storage) {
        archive = storage;
    }

    public void setAlertEmail(AlertEmailSetting emailTemp) {
        alertEmail = emailTemp;
    }

    /**
     * Replaces the object made in the constructor; a null here makes getArchiveRotation return
     * null.
     */
    public void setArchiveRotation(ArchiveRotationSetting setting) {
        archiveRotation = setting;
    }

    public void setBattery(BatteryModeSetting batterySetting) {
        battery = batterySetting;
    }

    public void setCamera(CameraSettings cameraTemp) {
        this.camera = cameraTemp;
    }

    public void setData(DeviceSettingsData data) {
        this.data = data;
    }

    public void setListenerA(SwitchListener listener) {
        listenerA = listener;
    }

    public void setRotation(ToggleSetting rotationSetting) {
        rotation = rotationSetting;
    }

    /**
     * With listenerB set, this does nothing; for example, notifyListenerA(true) reaches listenerA
     * only when listenerB is null.
     */
    public void notifyListenerA(boolean on) {
        if (listenerB == null && listenerA != null) {
            listenerA.onSwitchChanged(on);
        }
    }

    public DeviceSettingsData getData() {
        return data;
    }

    public void setListenerB(SwitchListener listener) {
        this.listenerB = listener;
    }

    /**
     * Fires whenever listenerB is set, with no check on listenerA.
     */
    public void notifyListenerB(boolean on) {
        if (listenerB != null) {
            listenerB.onSwitchChanged(on);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public BatteryModeSetting getBattery() {
        return battery;
    }

    public StoragePlanSetting getArchive() {
        return archive;
    }

    public RecordingPlanSetting getMotion() {
        return motion;
    }

    public AlertEmailSetting getAlertEmail() {
        return alertEmail;
    }

    public ToggleSetting getRotation() {
        return rotation;
    }

    public CameraSettings getCamera() {
        return camera;
    }

    public ArchiveRotationSetting getArchiveRotation() {
        return archiveRotation;
    }

    /**
     * After this, notifyListenerA does nothing until a new listenerA is set.
     */
    public void clearListenerA() {
        this.listenerA = null;
    }

    /**
     * Clearing B lets notifyListenerA reach listenerA again.
     */
    public void clearListenerB() {
        this.listenerB = null;
    }
}
