/*
 * Plain holder for one camera's info as returned by the server. Generic numbered fields store the
 * values, and the named accessors at the end read and write those same fields. Every field is a
 * wrapper type, so null means not set; only retryCount has a default.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public class DeviceSettingsData {
    /**
     * isEnabled hands this Boolean back as is, so a caller that unboxes it before setEnabled gets
     * a NullPointerException.
     */
    protected Boolean enabled;
    /**
     * Shared with getArchiveRotation and setArchiveRotation.
     */
    protected Integer intValue1;
    /**
     * Shared with getCameraName and setCameraName.
     */
    protected String stringValue1;
    /**
     * Shared with isMotionAlarm and setMotionAlarm.
     */
    protected Boolean boolValue1;
    /**
     * Shared with getBatteryMode and setBatteryMode.
     */
    protected Integer intValue2;
    /**
     * Shared with isSdCardExist and setSdCardExist.
     */
    protected Boolean boolValue2;
    /**
     * Shared with getFirmwareUpgradeStatus and setFirmwareUpgradeStatus.
     */
    protected Integer intValue3;
    /**
     * Shared with getCurrentVersion and setCurrentVersion.
     */
    protected String stringValue2;
    /**
     * Shared with getMotionAlarmSensitivity and setMotionAlarmSensitivity.
     */
    protected Integer intValue4;
    /**
     * Shared with getCurrentVersionDesc and setCurrentVersionDesc.
     */
    protected String stringValue3;
    /**
     * Shared with this class's getDeviceId and setDeviceId.
     */
    protected String stringValue4;
    /**
     * Shared with getRecordingPlan and setRecordingPlan.
     */
    protected Integer intValue5;
    /**
     * Shared with getLatestVersion and setLatestVersion.
     */
    protected String stringValue5;
    /**
     * Shared with getStoragePlan and setStoragePlan.
     */
    protected Integer intValue6;
    /**
     * Shared with getLatestVersionDesc and setLatestVersionDesc.
     */
    protected String stringValue6;
    /**
     * Shared with getProductName and setProductName.
     */
    protected String stringValue7;
    /**
     * Shared with getTimezone and setTimezone.
     */
    protected String stringValue8;
    /**
     * Shared with getUserDevId and setUserDevId.
     */
    protected String stringValue9;

    /**
     * Shared with getSdQuota and setSdQuota.
     */
    protected Long longValue1;
    /**
     * Shared with getSdTotal and setSdTotal.
     */
    protected Long longValue2;
    /**
     * Shared with getStorageQuota and setStorageQuota.
     */
    protected Long longValue3;
    /**
     * Shared with getStorageTotal and setStorageTotal.
     */
    protected Long longValue4;
    /**
     * The int 1 is cast to long and boxed to Long 1. getRetryCount returns 1 until setRetryCount
     * is called, and after setRetryCount(null) it returns null.
     */
    protected Long retryCount = (long) 1;

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntValue1(Integer intValue1) {
        this.intValue1 = intValue1;
    }

    public Integer getIntValue1() {
        return intValue1;
    }

    public void setBoolValue1(Boolean boolValue1) {
        this.boolValue1 = boolValue1;
    }

    public void setIntValue2(Integer intValue2) {
        this.intValue2 = intValue2;
    }

    public void setLongValue2(Long longValue2) {
        this.longValue2 = longValue2;
    }

    public void setStringValue2(String stringValue2) {
        this.stringValue2 = stringValue2;
    }

    public Integer getIntValue2() {
        return intValue2;
    }

    public void setBoolValue2(Boolean boolValue2) {
        this.boolValue2 = boolValue2;
    }

    public void setIntValue3(Integer intValue3) {
        this.intValue3 = intValue3;
    }

    public void setLongValue3(Long longValue3) {
        this.longValue3 = longValue3;
    }

    public void setStringValue3(String stringValue3) {
        this.stringValue3 = stringValue3;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public void setIntValue4(Integer intValue4) {
        this.intValue4 = intValue4;
    }

    public void setLongValue4(Long longValue4) {
        this.longValue4 = longValue4;
    }

    public void setStringValue4(String stringValue4) {
        this.stringValue4 = stringValue4;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public void setIntValue5(Integer intValue5) {
        this.intValue5 = intValue5;
    }

    public void setRetryCount(Long retryCount) {
        this.retryCount = retryCount;
    }

    public void setStringValue5(String stringValue5) {
        this.stringValue5 = stringValue5;
    }

    public String getStringValue3() {
        return stringValue3;
    }

    public void setIntValue6(Integer intValue6) {
        this.intValue6 = intValue6;
    }

    public void setStringValue6(String stringValue6) {
        this.stringValue6 = stringValue6;
    }

    public String getStringValue4() {
        return stringValue4;
    }

    public Integer getIntValue3() {
        return intValue3;
    }

    public void setStringValue7(String stringValue7) {
        this.stringValue7 = stringValue7;
    }

    public void setStringValue8(String stringValue8) {
        this.stringValue8 = stringValue8;
    }

    public void setStringValue9(String stringValue9) {
        this.stringValue9 = stringValue9;
    }

    public String getStringValue5() {
        return stringValue5;
    }

    public String getStringValue6() {
        return stringValue6;
    }

    public Boolean getBoolValue1() {
        return boolValue1;
    }

    public Integer getIntValue4() {
        return intValue4;
    }

    public String getStringValue7() {
        return stringValue7;
    }

    public Integer getIntValue5() {
        return intValue5;
    }

    public Boolean getBoolValue2() {
        return boolValue2;
    }

    public Long getLongValue1() {
        return longValue1;
    }

    public void setLongValue1(Long longValue1) {
        this.longValue1 = longValue1;
    }

    public Long getLongValue2() {
        return longValue2;
    }

    public Integer getIntValue6() {
        return intValue6;
    }

    public Long getLongValue3() {
        return longValue3;
    }

    public Long getLongValue4() {
        return longValue4;
    }

    public String getStringValue8() {
        return stringValue8;
    }

    public String getStringValue9() {
        return stringValue9;
    }

    public Long getRetryCount() {
        return retryCount;
    }

    public void setStringValue1(String stringValue1) {
        this.stringValue1 = stringValue1;
    }

    /*
     * The server fields of getCameraInfoByDeviceId, by name. alertByEmail is held as enabled and
     * expTime as retryCount; the others use the numbered fields above.
     */

    public Integer getArchiveRotation() {
        // Same field as getIntValue1, so writing either name changes what both return; for
        // example, setIntValue1(2) makes getArchiveRotation return 2.
        return intValue1;
    }

    public void setArchiveRotation(Integer archiveRotation) {
        this.intValue1 = archiveRotation;
    }

    /**
     * Same field as getIntValue2; the same sharing holds for every named accessor below.
     */
    public Integer getBatteryMode() {
        return intValue2;
    }

    public void setBatteryMode(Integer batteryMode) {
        this.intValue2 = batteryMode;
    }

    public String getCameraName() {
        return stringValue1;
    }

    public void setCameraName(String cameraName) {
        this.stringValue1 = cameraName;
    }

    public String getCurrentVersion() {
        return stringValue2;
    }

    public void setCurrentVersion(String currentVersion) {
        this.stringValue2 = currentVersion;
    }

    public String getCurrentVersionDesc() {
        return stringValue3;
    }

    public void setCurrentVersionDesc(String currentVersionDesc) {
        this.stringValue3 = currentVersionDesc;
    }

    /**
     * This reads stringValue4 and is separate from the device id held by each setting object.
     */
    public String getDeviceId() {
        return stringValue4;
    }

    public void setDeviceId(String deviceId) {
        this.stringValue4 = deviceId;
    }

    public Integer getFirmwareUpgradeStatus() {
        return intValue3;
    }

    public void setFirmwareUpgradeStatus(Integer firmwareUpgradeStatus) {
        this.intValue3 = firmwareUpgradeStatus;
    }

    public String getLatestVersion() {
        return stringValue5;
    }

    public void setLatestVersion(String latestVersion) {
        this.stringValue5 = latestVersion;
    }

    public String getLatestVersionDesc() {
        return stringValue6;
    }

    public void setLatestVersionDesc(String latestVersionDesc) {
        this.stringValue6 = latestVersionDesc;
    }

    /**
     * Boolean wrapper, so null until set, like each named getter here.
     */
    public Boolean isMotionAlarm() {
        return boolValue1;
    }

    public void setMotionAlarm(Boolean motionAlarm) {
        this.boolValue1 = motionAlarm;
    }

    public Integer getMotionAlarmSensitivity() {
        return intValue4;
    }

    public void setMotionAlarmSensitivity(Integer motionAlarmSensitivity) {
        this.intValue4 = motionAlarmSensitivity;
    }

    public String getProductName() {
        return stringValue7;
    }

    public void setProductName(String productName) {
        this.stringValue7 = productName;
    }

    public Integer getRecordingPlan() {
        return intValue5;
    }

    public void setRecordingPlan(Integer recordingPlan) {
        this.intValue5 = recordingPlan;
    }

    public Boolean isSdCardExist() {
        return boolValue2;
    }

    public void setSdCardExist(Boolean sdCardExist) {
        this.boolValue2 = sdCardExist;
    }

    /**
     * A Long, so a server value above the int range still fits.
     */
    public Long getSdQuota() {
        return longValue1;
    }

    public void setSdQuota(Long sdQuota) {
        this.longValue1 = sdQuota;
    }

    public Long getSdTotal() {
        return longValue2;
    }

    public void setSdTotal(Long sdTotal) {
        this.longValue2 = sdTotal;
    }

    public Integer getStoragePlan() {
        return intValue6;
    }

    public void setStoragePlan(Integer storagePlan) {
        this.intValue6 = storagePlan;
    }

    public Long getStorageQuota() {
        return longValue3;
    }

    public void setStorageQuota(Long storageQuota) {
        this.longValue3 = storageQuota;
    }

    public Long getStorageTotal() {
        return longValue4;
    }

    public void setStorageTotal(Long storageTotal) {
        this.longValue4 = storageTotal;
    }

    public String getTimezone() {
        return stringValue8;
    }

    public void setTimezone(String timezone) {
        this.stringValue8 = timezone;
    }

    public String getUserDevId() {
        return stringValue9;
    }

    public void setUserDevId(String userDevId) {
        this.stringValue9 = userDevId;
    }
}
