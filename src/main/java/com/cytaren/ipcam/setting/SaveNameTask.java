/*
 * Sends the new camera name to the device service as an updateDeviceName SOAP request in the
 * background, with the fragment's loading UI shown around it. A timeout retries the request, and
 * any other error status gives false. On success the name is written into the editor's camera data
 * and the app cache entry, and the editor's listener is told. The loading UI is hidden in every
 * case.
 */
package com.cytaren.ipcam.setting;

import android.os.AsyncTask;

import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

class SaveNameTask
        extends AsyncTask {
    /**
     * Counts retries after timeouts; updateName returns false once it passes 2. That allows at
     * most three requests: counts 0, 1 and 2 send, and 3 gives up.
     */
    int retryCount;
    String deviceId;
    String newName;
    final CameraTitleEditor editor;

    public SaveNameTask(CameraTitleEditor editor, String deviceId, String newName) {
        this.retryCount = 0;
        this.editor = editor;
        this.deviceId = deviceId;
        this.newName = newName;
    }

    private Boolean retry(Void[] params) {
        ++this.retryCount;
        return this.updateName(params);
    }

    protected Boolean updateName(Void[] params) {
        Boolean result;
        if (this.retryCount > 2) {
            result = false;
        } else {
            Boolean resposeResult = false;
            SoapObject soap = DeviceSoap.newRequest("updateDeviceName");
            soap.addPropertyIfValue("devId", this.deviceId);
            soap.addPropertyIfValue("devName", this.newName);
            SoapObject structObj = DeviceSoap.sendRequest(soap);
            // The response namespace carries the status. IllegalArgument, ERROR, UnknownHost and
            // RESPONSE_NULL fail at once, TIMEOUT retries, and anything else is a reply whose
            // first property holds the result.
            if (structObj.getNamespace()
                    .equals("IllegalArgument")) {
                result = false;
            } else if (structObj.getNamespace()
                    .equals("ERROR")) {
                result = false;
            } else {
                if (structObj.getNamespace()
                        .equals("TIMEOUT")) {
                    result = this.retry(params);
                } else if (structObj.getNamespace()
                        .equals("UnknownHost")) {
                    result = false;
                } else if (structObj.getNamespace()
                        .equals("RESPONSE_NULL")) {
                    result = false;
                } else {
                    SoapObject newSoapObject = (SoapObject) structObj.getProperty(0);
                    // Boolean.valueOf is true only for "true", ignoring case; any other text,
                    // including null, gives false.
                    resposeResult = Boolean.valueOf(newSoapObject.getPropertyAsString("result"));
                    Logger.debug(this.editor.fragment.getLogTag(), "resposeResult : " + resposeResult);
                    result = resposeResult;
                }
            }
        }
        return result;
    }

    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        if (result.booleanValue()) {
            this.editor.cameraData.setValue2(this.newName);
            ((CameraInfo) AppCache.getInstance().getCameraMap().get(this.deviceId)).setCameraName(this.newName);
            if (this.editor.listener != null) {
                this.editor.listener.onResult(true);
            }
        }
        // Hidden whether or not the save succeeded, matching the showLoading call in onPreExecute.
        this.editor.fragment.hideLoading();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The editor calls execute with a Void[], so the array arriving here is that same Void[]
        // and the cast holds.
        return this.updateName((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onResult(((Boolean) result));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.editor.fragment.showLoading();
    }
}
