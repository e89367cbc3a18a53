/*
 * Groups a device's SdCardSetting and FirmwareSetting, held as alertSettings and recordSettings,
 * with four strings set by setValues. The constructor creates both children with the same context
 * and device id. The apply methods recreate a child that a setter left null and then forward the
 * new values to it.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import java.io.Serializable;

public class CameraSettings extends CameraSettingBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These null initializers run after the base constructor and before the constructor body, so
     * the body's assignments stand.
     */
    private SdCardSetting alertSettings = null;
    private FirmwareSetting recordSettings = null;
    /**
     * setValues fills value1 to value4 in order: current version, latest version, release date and
     * camera model.
     */
    private String value1, value2, value3, value4, value5, value6;

    public CameraSettings(Context context, String deviceId) {
        super(context, deviceId);
        alertSettings = new SdCardSetting(context, deviceId);
        recordSettings = new FirmwareSetting(context, deviceId);
    }

    @Override
    protected void onContextReady(Context context) {
    }

    public void setAlertSettings(SdCardSetting sdCardSetting) {
        alertSettings = sdCardSetting;
    }

    public void setRecordSettings(FirmwareSetting storageSetting) {
        recordSettings = storageSetting;
    }

    /**
     * Recreates the SD card child if a setter left it null, then forwards free space, total space
     * and the card flag.
     */
    public void applyAlertSettings(Long free, Long total, boolean hasSdcard) {
        if (alertSettings == null) {
            alertSettings = new SdCardSetting(context, cameraDeviceId);
        }
        alertSettings.setStorageInfo(free, total, hasSdcard);
    }

    public void setValues(String currentVersion, String latestVersion, String releaseDate, String cameraModel) {
        value1 = currentVersion;
        value2 = latestVersion;
        value3 = releaseDate;
        value4 = cameraModel;
    }

    /**
     * Recreates the firmware child if needed, then passes on version, image URL, content, title
     * and status.
     */
    public void applyRecordSettings(String newVersion, String imageUrl, String content, String title, int status) {
        if (recordSettings == null) {
            recordSettings = new FirmwareSetting(context, cameraDeviceId);
        }
        recordSettings.updateVersions(newVersion, imageUrl, content, title, status);
    }

    public SdCardSetting getAlertSettings() {
        return alertSettings;
    }

    public void setValue1(String str) {
        value1 = str;
    }

    public FirmwareSetting getRecordSettings() {
        return recordSettings;
    }

    public void setValue2(String str) {
        value2 = str;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue3(String str) {
        value3 = str;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue4(String str) {
        value4 = str;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }
}
