/*
 * Loads a camera's weekly recording schedule in the background. onPreExecute shows the loading
 * dialog. doInBackground sends getSchedule and writes each day's string into the setting's
 * weekSchedule array. onPostExecute fires onScheduleLoaded and hides the dialog. Because the
 * worker thread writes the shared array directly, the listener should read getWeekSchedule only in
 * or after that callback.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.util.Logger;

class ScheduleLoadTask extends AsyncTask<Void, String, Boolean> {
    final RecordingPlanSetting setting;
    String deviceId;

    public ScheduleLoadTask(RecordingPlanSetting setting) {
        this.setting = setting;
        // The device id is read once, at construction on the caller's thread, and used for the
        // whole request.
        deviceId = setting.getDeviceId();
    }

    
    protected Boolean fetchSchedule(Void... param) {
        try {
            SoapObject request = setting.parseSoapResponse("getSchedule");
            request.addProperty("devId", deviceId);
            Logger.debug(setting.getTaskName(), "devId : " + deviceId + " getSchedule");

            SoapObject response = setting.checkSoapResponse(request);
            // With several response properties, each one overwrites all seven days, so the last
            // one wins. With none, the array keeps its previous contents. A day missing from a
            // property is filled from getPropertySafelyAsString rather than skipped.
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject SoapResult = (SoapObject) response.getProperty(i);
                setting.weekSchedule[0] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_SUN); // Sunday
                setting.weekSchedule[1] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_MON); // Monday
                setting.weekSchedule[2] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_TUE); // Tuesday
                setting.weekSchedule[3] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_WED); // Wednesday
                setting.weekSchedule[4] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_THU); // Thursday
                setting.weekSchedule[5] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_FRI); // Friday
                setting.weekSchedule[6] = SoapResult.getPropertySafelyAsString(RecordingPlanSetting.DAY_SAT); // Saturday
            }

            for (String schedule : setting.weekSchedule) {
                Logger.debug(setting.getTaskName(), "resposeResult : " + schedule);
            }

        } catch (Exception e) {
            Logger.debug(setting.getTaskName(), "Soap exception : " + e);
        }
        // True is returned even after an exception, so onScheduleLoaded fires and the dialog
        // closes in every case. weekSchedule may then be partly updated or unchanged.
        return true;
    }

    protected void onScheduleFetched(Boolean succeed) {
        super.onPostExecute(succeed);
        setting.onScheduleLoaded();
        setting.hideLoading();
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return fetchSchedule(arg0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onScheduleFetched(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setting.showLoading();
    }
    

}
