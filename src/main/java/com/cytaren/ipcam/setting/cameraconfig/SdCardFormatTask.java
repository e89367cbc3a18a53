/*
 * Formats the camera's SD card with one formatSDCard SOAP call. onPreExecute sets the mode to
 * STATUS_FORMATTING and calls onLoadingStarted. On success, onPostExecute starts a REQUERY
 * SdCardStatusTask, which keeps polling while the card reports formatting. On failure, it reports
 * onFormatStateChanged(false). SdCardStatusTask starts this task when a DOFORMAT check finds a
 * card in use.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

class SdCardFormatTask extends AsyncTask<Void, String, Boolean> {
    final SdCardSetting setting;

    public SdCardFormatTask(SdCardSetting setting) {
        this.setting = setting;
    }

    protected Boolean formatCard(Void... param) {
        Boolean result = false;
        try {
            SoapObject request;
            SoapObject response;
            
            request = DeviceSoap.newRequest("formatSDCard");
            request.addProperty("devId", setting.getDeviceId());
            
            response = DeviceSoap.sendRequest(request);
            Logger.debug(setting.getTaskName(), request.getName() + response);

            SoapObject result1 = (SoapObject) response.getProperty(0);
            Logger.debug(setting.getTaskName(), request.getName() + result1);

            // Only a result string equal to true, ignoring case, counts as success, and any
            // exception gives false.
            result = Boolean.valueOf(result1.getPropertySafelyAsString("result"));
            Logger.debug(setting.getTaskName(), "formatSDCard : " + result);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    protected void onFormatted(Boolean result) {
        super.onPostExecute(result);
        // On success no listener call is made here; the end of formatting is reported later by the
        // status polling.
        if (setting.listener != null && !result) {
            setting.listener.onFormatStateChanged(false);
        }

        if (result) {
            setting.runCommand(SdCardCommand.REQUERY);
        }
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return formatCard(arg0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onFormatted(result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setting.applyMode(SdCardSetting.STATUS_FORMATTING);
        if (setting.listener != null) {
            setting.listener.onLoadingStarted();
        }
    }
}
