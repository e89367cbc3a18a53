/*
 * Queries the camera's SD card status in the background and acts on the result on the UI thread.
 * The constructor turns an SdCardCommand into flags. CHECKSTATUS clears requerySuppressed and ends
 * with onLoadingFinished, REQUERY waits one second first, and DOFORMAT starts SdCardFormatTask
 * when the card is in use. Each result becomes the setting's mode and last format time. While the
 * card reports formatting and polling is not suppressed, a new REQUERY task starts, so polling
 * runs as a chain. The mode read in onPreExecute lets a step away from formatting be reported as
 * finished.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

class SdCardStatusTask extends AsyncTask<Void, String, Integer> {
    final SdCardSetting setting;
    String lastFormatTime;
    int currentStatus;

    boolean formatMode = false;
    boolean requeryDelay = false;
    boolean finishWhenDone = false;

    public SdCardStatusTask(SdCardSetting setting, SdCardCommand cmd) {
        this.setting = setting;

        switch (cmd) {
            case CHECKSTATUS:
                formatMode = false;
                requeryDelay = false;
                setting.requerySuppressed = false;
                finishWhenDone = true;
                break;
            case REQUERY:
                formatMode = false;
                requeryDelay = true;
                break;
            case DOFORMAT:
                formatMode = true;
                requeryDelay = false;
                break;
        }
    }

    protected Integer queryStatus(Void... param) {
        Integer status = null;
        try {

            if (requeryDelay) {
                Thread.sleep(1000);
            }

            SoapObject request = DeviceSoap.newRequest(setting.statusMethod);
            request.addProperty("devId", setting.getDeviceId());

            SoapObject response = DeviceSoap.sendRequest(request);
            Logger.debug(setting.getTaskName(), request.getName() + response);

            SoapObject result1 = (SoapObject) response.getProperty(0);
            Logger.debug(setting.getTaskName(), request.getName() + result1);

            // The texts anyType{} and null are both treated as no format time.
            lastFormatTime = result1.getPropertySafelyAsString("last_format_time");
            if (lastFormatTime.equals("anyType{}") || lastFormatTime.equals("null")) {
                lastFormatTime = null;
            }

            // Any failure, including a non-numeric sdstatus, gives -5. That value matches no
            // status constant, so only the mode and flags change and no switch branch runs.
            status = Integer.valueOf(result1.getPropertySafelyAsString("sdstatus"));
            Logger.debug(setting.getTaskName(), "SDCardstatus : " + status
                    + " ; SD last format : " + lastFormatTime);
        } catch (Exception e) {
            status = -5;
            e.printStackTrace();
        }

        return status;
    }

    protected void onStatusResult(Integer status) {
        super.onPostExecute(status);
        setting.applyMode(status);
        setting.setLastFormatTime(lastFormatTime);

        if (status == SdCardSetting.STATUS_FORMATTING) {
            setting.setFormatting(true);
        }
        else {
            setting.setFormatting(false);
        }
        
        if (setting.listener != null) {
            // onLoadingStarted is called for every result, before any follow-up work.
            setting.listener.onLoadingStarted();
        }

        switch (status) {
            case SdCardSetting.STATUS_NOT_EXIST:   // 0
                // A format request on a missing card, or on a card in error, reports failure right
                // away.
                if (formatMode && setting.listener != null) {
                    setting.listener.onFormatStateChanged(false);
                }
                break;
            case SdCardSetting.STATUS_USED:          // 1
                if (formatMode) {
                    new SdCardFormatTask(setting).execute();
                }
                break;
            case SdCardSetting.STATUS_ERROR:           // 2
                if (formatMode && setting.listener != null) {
                    setting.listener.onFormatStateChanged(false);
                }
                break;
        }

        // currentStatus is the mode from before this query. A step from 3 to any other code,
        // including -5, reports the format as finished.
        if (currentStatus == SdCardSetting.STATUS_FORMATTING && status != SdCardSetting.STATUS_FORMATTING) {
            if (setting.listener != null) {
                setting.listener.onFormatStateChanged(true);
            }
        }
        
        Logger.debug(setting.getTaskName(), "setSdCardStatus : " + status);

        // isFormatting was just set from this result. Polling therefore continues while the card
        // reports 3 and suppressRequery has not been called since the last CHECKSTATUS.
        if (setting.isFormatting() && !setting.requerySuppressed) {
            setting.runCommand(SdCardCommand.REQUERY);
        }

        if (finishWhenDone) {
            finishQuery();
        }
    }

    private void finishQuery() {
        setting.busy = false;
        if (setting.listener != null) {
            setting.listener.onLoadingFinished();
        }
    }

    @Override
    protected Integer doInBackground(Void... arg0) {
        return queryStatus(arg0);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onStatusResult(result);
    }

    @Override
    protected void onPreExecute() {
        // This is read on the UI thread before the background query, so onStatusResult compares
        // against the state from before this task.
        currentStatus = setting.getMode();
        super.onPreExecute();
    }
}
