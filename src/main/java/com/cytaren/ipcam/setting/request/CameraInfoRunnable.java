/*
 * Runs one getCameraInfoByDeviceId SOAP call for the device captured at construction, parses each
 * field of the first child of the response into a DeviceSettingsData, and hands it to the loader.
 * On any exception it re-posts itself on the loader's handler, and each re-post increments
 * retryCount. Success and final failure both notify the holder's two listeners.
 */
package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsData;
import com.cytaren.ipcam.util.DateFormatter;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

class CameraInfoRunnable implements Runnable {

    final CameraInfoLoader loader;
    private int retryCount;
    private final String methodName, deviceId;

    public CameraInfoRunnable(CameraInfoLoader paramCameraSettingLoader) {
        methodName = "getCameraInfoByDeviceId";
        loader = paramCameraSettingLoader;
        retryCount = 0;
        // The device id is captured once, so every retry asks about the same device even if the
        // holder changes.
        deviceId = loader.settings.getDeviceId();
    }

    @Override
    public void run() {
        Logger.debug(loader.tag, methodName + " devId : " + deviceId);

        try {
            SoapObject request = loader.parseSoapResponse(methodName);
            request.addProperty("devId", deviceId);

            SoapObject response = loader.checkSoapResponse(request);
            // The fields sit inside the first child; a child that is not a SoapObject throws
            // ClassCastException and takes the retry path.
            response = (SoapObject) response.getProperty(0);
            Logger.debug(loader.getTaskName(), response.toString());

            DeviceSettingsData data = new DeviceSettingsData();
            // Boolean.valueOf never throws: it gives true only for "true" in any letter case and
            // false for every other string.
            data.setEnabled(Boolean.valueOf(response.getPropertySafelyAsString("alertByEmail")));
            // Integer.valueOf throws NumberFormatException on a non-numeric value, which aborts
            // the whole parse and leads to a retry.
            data.setArchiveRotation(Integer.valueOf(response.getPropertySafelyAsString("archiveRotation")));
            data.setBatteryMode(Integer.valueOf(response.getPropertySafelyAsString("batteryMode")));
            data.setCameraName(response.getPropertySafelyAsString("cameraName"));
            data.setCurrentVersion(response.getPropertySafelyAsString("currentVersion"));
            data.setCurrentVersionDesc(response.getPropertySafelyAsString("currentVersionDesc"));
            data.setDeviceId(response.getPropertySafelyAsString("deviceId"));
            data.setFirmwareUpgradeStatus(Integer.valueOf(response.getPropertySafelyAsString("firmwareUpgradeStatus")));
            data.setLatestVersion(response.getPropertySafelyAsString("latestVersion"));
            data.setLatestVersionDesc(response.getPropertySafelyAsString("latestVersionDesc"));
            data.setMotionAlarm(Boolean.valueOf(response.getPropertySafelyAsString("motionAlarm")));
            data.setMotionAlarmSensitivity(Integer.valueOf(response.getPropertySafelyAsString("motionAlarmSensitivity")));
            data.setProductName(response.getPropertySafelyAsString("productName"));
            data.setRecordingPlan(Integer.valueOf(response.getPropertySafelyAsString("recordingPlan")));
            data.setSdCardExist(Boolean.valueOf(response.getPropertySafelyAsString("sdCardExist")));

            // A missing card or unparsable sizes fall back to a quota and total of 1 instead of
            // failing the whole load.
            if (data.isSdCardExist()) {
                try {
                    data.setSdQuota(Long.valueOf(response.getPropertySafelyAsString("sdQuota")));
                    data.setSdTotal(Long.valueOf(response.getPropertySafelyAsString("sdTotal")));
                } catch (Exception e) {
                    data.setSdQuota(Long.valueOf(1));
                    data.setSdTotal(Long.valueOf(1));
                }
            } else {
                data.setSdQuota(Long.valueOf(1));
                data.setSdTotal(Long.valueOf(1));
            }

            data.setStoragePlan(Integer.valueOf(response.getPropertySafelyAsString("storagePlan")));
            // Storage plan 0 skips reading storage sizes and uses 1 for both; an unparsable size
            // under a non-zero plan gets the same fallback.
            if (data.getStoragePlan() != 0) {
                try {
                    data.setStorageQuota(Long.valueOf(response.getPropertySafelyAsString("storageQuota")));
                    data.setStorageTotal(Long.valueOf(response.getPropertySafelyAsString("storageTotal")));
                } catch (Exception e) {
                    data.setStorageQuota(Long.valueOf(1));
                    data.setStorageTotal(Long.valueOf(1));
                }
            } else {
                data.setStorageQuota(Long.valueOf(1));
                data.setStorageTotal(Long.valueOf(1));
            }

            try {
                // The parsed expTime value is stored through setRetryCount, and stopThread later
                // passes it as the fourth setStorageInfo argument; a parse failure stores 1.
                data.setRetryCount(Long.valueOf(new DateFormatter().parseDateTime(response.getPropertySafelyAsString("expTime"))));
            } catch (Exception e) {
                data.setRetryCount(Long.valueOf(1));
            }

            data.setTimezone(response.getPropertySafelyAsString("timezone"));
            data.setUserDevId(response.getPropertySafelyAsString("userDevId"));

            // setData must come before stopThread, which reads the data back from the holder, and
            // both listeners are notified only after the setting objects hold the new values.
            loader.settings.setData(data);
            loader.stopThread();
            loader.settings.notifyListenerB(true);
            loader.settings.notifyListenerA(true);
            
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(loader.getTaskName(), "CameraSettingInfoRunnable Exception : " + e);
            // Retry up to three times before reporting failure
            if (retryCount > 2) {
                // Listener B gets true even on failure, while listener A receives the real
                // outcome.
                loader.settings.notifyListenerB(true);
                loader.settings.notifyListenerA(false);
            } else {
                retryCount++;
                loader.handler.post(this);
            }
        }

    }

}
