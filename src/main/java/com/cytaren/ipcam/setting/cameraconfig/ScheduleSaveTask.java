/*
 * Saves the setting's current weekSchedule and mode in the background through
 * RecordingPlanSetting.setSchedule, then calls onScheduleSaved on the UI thread.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

class ScheduleSaveTask extends AsyncTask<Void, String, Boolean> {
    final RecordingPlanSetting setting;

    public ScheduleSaveTask(RecordingPlanSetting setting) {
        this.setting = setting;
    }

    
    /**
     * The returned SoapObject is ignored; only whether setSchedule throws decides the result.
     */
    protected Boolean saveSchedule(Void... param) {
        try {
            // Exceptions from setSchedule make this return false; onScheduleSaved
            // fires whether or not the save went through.
            setting.setSchedule(setting.weekSchedule);
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }

    protected void onSaved(Boolean succeed) {
        super.onPostExecute(succeed);
        setting.onScheduleSaved();
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return saveSchedule(arg0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaved(result);
    }
}
