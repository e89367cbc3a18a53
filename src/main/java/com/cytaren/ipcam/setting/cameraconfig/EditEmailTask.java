/*
 * Carries out one add or one delete of an alert email for an AlertEmailSetting. The delete
 * constructor takes the list entry at a position, and the add constructor builds an entry from the
 * owner's device id and the address. runTask sends deleteAlertEmail with the entry's third string,
 * or addAlertEmail with its first and second strings. onResult then reloads the list from the
 * server, whether or not the edit succeeded.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.DialogAsyncTask;
import com.cytaren.ipcam.setting.SettingOperation;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

class EditEmailTask extends DialogAsyncTask {
    final AlertEmailSetting setting;
    private final SettingOperation operationType;
    private final ThreeStringHolder emailEntry;

    public EditEmailTask(AlertEmailSetting owner, Context context, int inoutOperation) {
        super(context, true);
        setting = owner;
        this.operationType = SettingOperation.DELETE;
        // The entry is captured now, so list changes before the task runs do not change which id
        // is deleted.
        this.emailEntry = (ThreeStringHolder) owner.getEmailList().get(inoutOperation);
    }

    public EditEmailTask(AlertEmailSetting owner, Context context, String inoutOperation) {
        super(context, true);
        this.setting = owner;
        this.operationType = SettingOperation.ADD;
        // The third string, the server id, stays unset; only LoadEmailTask fills it.
        this.emailEntry = new ThreeStringHolder();
        this.emailEntry.setSecond(inoutOperation);
        this.emailEntry.setFirst(owner.cameraDeviceId);
    }

    @Override
    protected Boolean runTask(Void... params) {
        Boolean result = false;
        try {
            switch (operationType) {
                case DELETE: {
                    SoapObject request = setting.parseSoapResponse("deleteAlertEmail");
                    request.addProperty("id", this.emailEntry.getThird());
                    SoapObject response = setting.checkSoapResponse(request);
                    // Only the first item is read; an empty response throws and ends in false.
                    SoapObject item = (SoapObject) response.getProperty(0);
                    Logger.debug(setting.getTaskName(), "responseSoapObject : " + item);
                    result = Boolean.valueOf(item.getPropertyAsString("result"));
                    break;
                }
                case ADD: {
                    SoapObject request = setting.parseSoapResponse("addAlertEmail");
                    request.addProperty("devId", this.emailEntry.getFirst());
                    request.addProperty("email", this.emailEntry.getSecond());
                    SoapObject response = setting.checkSoapResponse(request);
                    SoapObject item = (SoapObject) response.getProperty(0);
                    Logger.debug(setting.getTaskName(), "responseSoapObject : " + item);
                    result = Boolean.valueOf(item.getPropertyAsString("result"));
                    break;
                }
                // The two constructors only ever set DELETE or ADD.
                default:
                    break;
            }
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    protected void onResult(Boolean result) {
        Logger.debug(setting.getTaskName(), "EditEmailAsyTask Finish");
        // The reload runs even after a failed edit, so the list and its listener show what the
        // server actually holds.
        setting.loadEmailList();
        super.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        Logger.debug(setting.getTaskName(), "EditEmailAsyTask Start TYPE : " + operationType);
        super.onPreExecute();
    }
}
