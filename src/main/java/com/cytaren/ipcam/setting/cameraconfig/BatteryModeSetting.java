/*
 * Battery mode setting with five mode ids, 0 to 4, each shown with a localized text loaded in
 * onContextReady. setBatteryModeByType turns a BatteryMode choice, together with the batteryMode
 * flag, into one of these ids and starts a BatteryModeTask. When the server accepts the new id,
 * the task calls applyMode2, which updates mode and statusText; until then the shown mode is
 * unchanged.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.UnbindCallback;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

import java.io.Serializable;

public class BatteryModeSetting extends ModeSetting implements UnbindCallback, Serializable {
    private static final long serialVersionUID = 1L;

    private static final int modeAlertPir = 0;
    private static final int modeLiveAlert = 1;
    private static final int modeRecordPir = 2;
    private static final int modeLiveRecord = 3;
    private static final int modeFullFunction = 4;

    private final String tag = getClass().getSimpleName();
    /**
     * 0 picks the alert variants in setBatteryModeByType; any other value picks the record
     * variants.
     */
    private int batteryMode = 0;
    /**
     * The five texts have no initializers, because onContextReady fills them from the base
     * constructor; an initializer would reset them to null afterwards.
     */
    private String alertPirText;
    private String liveAlertText;
    private String recordPirText;
    private String liveRecordText;
    private String fullFunctionText;

    public BatteryModeSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    public void setBatteryMode(int type) {
        this.batteryMode = type;
    }

    @Override
    protected void onContextReady(Context context) {
        alertPirText = context.getString(R.string.camera_setting_battery_motion_alert_pir);
        liveAlertText = context.getString(R.string.camera_setting_battery_live_event_and_alert);
        recordPirText = context.getString(R.string.camera_setting_battery_motion_recording_pir);
        liveRecordText = context.getString(R.string.camera_setting_battery_live_and_event_record);
        fullFunctionText = context.getString(R.string.camera_setting_battery_full_function);
    }

    /**
     * A BatteryMode that no case matches keeps modeLiveAlert, 1. A null argument throws
     * NullPointerException at the switch.
     */
    public void setBatteryModeByType(BatteryMode inoutDialog) {
        int newMode = modeLiveAlert;
        switch (inoutDialog) {
            case MOTION:
                // For example, batteryMode 0 gives modeAlertPir 0, and batteryMode 1 gives
                // modeRecordPir 2.
                newMode = batteryMode == 0 ? modeAlertPir : modeRecordPir;
                break;
            case LIVE:
                // Here batteryMode 0 gives modeLiveAlert 1 and any other value gives
                // modeLiveRecord 3.
                newMode = batteryMode == 0 ? modeLiveAlert : modeLiveRecord;
                break;
            case FULLFUNCTION:
                // Full function ignores batteryMode and always sends 4.
                newMode = modeFullFunction;
                break;
        }

        Logger.debug(getTaskName(), "setBattertMode : mContext : " + context + "DevId : " + cameraDeviceId + "BatteryMode : " + newMode);
        BatteryModeTask task = new BatteryModeTask(this, context, cameraDeviceId, newMode);
        // Registers this setting as the task's callback; its onSuccess only logs.
        task.setCallback(this);
        task.execute();
    }

    @Override
    public void onSuccess(boolean result) {
        Logger.debug(getTaskName(), "OnSetAAFinish : " + result);
    }

    /**
     * Ids outside 0 to 4 give the literal fallback. ModeSetting's initial -1 falls into that case.
     */
    @Override
    protected String getModeString(int mode) {
        Logger.debug(tag, "getModeStringByType type : " + mode);
        switch (mode) {
            case modeAlertPir:
                return alertPirText;
            case modeLiveAlert:
                return liveAlertText;
            case modeRecordPir:
                return recordPirText;
            case modeLiveRecord:
                return liveRecordText;
            case modeFullFunction:
                return fullFunctionText;
            default:
                return "no this mode";
        }
    }

    /**
     * BatteryModeTask calls this after the server accepts the id, so mode and statusText change
     * together.
     */
    public void applyMode2(int mode) {
        applyMode(mode);
    }

    public String getAlertPirText() {
        return alertPirText;
    }

    public String getLiveAlertText() {
        return liveAlertText;
    }

    public String getRecordPirText() {
        return recordPirText;
    }

    public String getLiveRecordText() {
        return liveRecordText;
    }

    public String getFullFunctionText() {
        return fullFunctionText;
    }
}
