package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

class AlarmSwitchTask extends AsyncTask<Void, String, Boolean> {
    final RecordingPlanSetting setting;
    private final int alarmValue;
    private final int previousMode;

    public AlarmSwitchTask(RecordingPlanSetting setting, int alarmValue) {
        this.setting = setting;
        this.alarmValue = alarmValue;
        this.previousMode = setting.getMode();

        // These run in the constructor on the caller's thread, before the request is sent. A
        // failed request puts the previous mode back in onSwitched.
        setting.applyMode(alarmValue);
        setting.onAlarmSwitching();
    }
    
    protected Boolean sendSwitch(Void... param) {
        return setting.sendAlarmRequest("switchAlarm", setting.getDeviceId(), setting.alarmFieldId, alarmValue);
    }

    protected void onSwitched(Boolean succeed) {
        super.onPostExecute(succeed);
        if (!succeed) {
            setting.applyMode(previousMode);
            setting.onAlarmSwitching();
        }
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return sendSwitch(arg0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSwitched(result);
    }
}
