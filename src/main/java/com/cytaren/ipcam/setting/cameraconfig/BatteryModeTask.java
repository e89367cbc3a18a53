package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.DialogAsyncTask;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

/**
 * Carries one battery mode change: the device id and a mode id from 0 to 4.
 */
class BatteryModeTask extends DialogAsyncTask {
    /**
     * Sent as alarmField, next to ArchiveRotationSetting's 200 and RecordingPlanSetting's 201.
     */
    static final int BATTERY_FIELD = 202;
    String deviceId;
    int mode;
    final BatteryModeSetting owner;

    public BatteryModeTask(BatteryModeSetting owner, Context context, String deviceId, int newMode) {
        super(context, true);
        this.owner = owner;
        this.deviceId = deviceId;
        this.mode = newMode;
    }

    /**
     * Sends the mode id as alarm value of the battery field. The result of the last response item
     * counts; no items or any exception give false.
     */
    @Override
    protected Boolean runTask(Void... params) {
        boolean result = false;
        try {
            SoapObject request = owner.parseSoapResponse("switchAlarm");
            request.addProperty("devId", deviceId);
            request.addProperty("alarmField", String.valueOf(BATTERY_FIELD));
            request.addProperty("alarmValue", String.valueOf(mode));
            SoapObject response = owner.checkSoapResponse(request);
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject item = (SoapObject) response.getProperty(i);
                result = Boolean.valueOf(item.getPropertyAsString("result"));
            }
        } catch (Exception e) {
            Logger.debug(owner.getTaskName(), "Soap exception : " + e);
        }
        return result;
    }

    /**
     * The mode is applied locally only once the server has accepted it.
     */
    @Override
    protected void onResult(Boolean result) {
        if (result) {
            owner.applyMode2(mode);
        }
        super.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
