/*
 * Callbacks that RecordingPlanSetting forwards for alarm mode changes and schedule loads and
 * saves.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public interface RecordingPlanListener {
    void onAlarmSwitching();
    public void onScheduleLoaded();
    public void onScheduleSaved();
}
