/*
 * Fetches a device's alert emails from the server and replaces the owning setting's list. Each
 * response item becomes a ThreeStringHolder, with deviceId as first, email as second and id as
 * third. The task returns true after the list is handed over and false on any exception.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.DialogAsyncTask;
import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

class LoadEmailTask extends DialogAsyncTask {
    final AlertEmailSetting setting;

    public LoadEmailTask(AlertEmailSetting owner, Context context) {
        super(context, true);
        this.setting = owner;
    }

    @Override
    protected Boolean runTask(Void... params) {
        Boolean result;
        // The superclass result is ignored; only this method's own outcome is returned.
        super.runTask(params);

        try {
            ArrayList<ThreeStringHolder> emailList = new ArrayList<>();
            SoapObject request = DeviceSoap.newRequest("getAlertEmailListByDeviceId");
            request.addPropertyIfValue("devId", setting.cameraDeviceId);
            SoapObject result_soap = DeviceSoap.sendRequest(request);
            // An item that is not a SoapObject throws here, ending the task with false.
            for (int i = 0; i < result_soap.getPropertyCount(); i++) {
                SoapObject item = (SoapObject) result_soap.getProperty(i);
                ThreeStringHolder e = new ThreeStringHolder();
                e.setThird(item.getPropertySafelyAsString("id"));
                e.setFirst(item.getPropertySafelyAsString("deviceId"));
                e.setSecond(item.getPropertySafelyAsString("email"));
                Logger.debug(setting.getTaskName(), item.toString());
                emailList.add(e);
            }
            Logger.debug(setting.getTaskName(), "Emails size : " + emailList.size());
            for (ThreeStringHolder m : emailList) {
                Logger.debug(setting.getTaskName(), "email id : " + m.getThird() + " eamil url : " + m.getSecond());
            }
            // Runs only after every item has been parsed, so a failure partway leaves the old list
            // and does not notify the listener.
            setting.updateEmailList(emailList);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    protected void onResult(Boolean result) {
        super.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
