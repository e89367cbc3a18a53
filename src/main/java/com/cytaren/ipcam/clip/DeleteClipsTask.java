/*
 * Sends one deleteClips SOAP request carrying every given clip ID and reports the outcome through
 * the model's callback, on the thread it runs on. The four error namespaces and RESPONSE_NULL
 * count as failure. Any other non-empty namespace has its return entry checked by
 * handleDeleteResult, and an empty namespace ends the task with no callback.
 */
package com.cytaren.ipcam.clip;

import android.text.TextUtils;
import android.util.Log;

import com.cytaren.ipcam.util.DeviceSoap;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

class DeleteClipsTask implements Runnable {

    final ClipModel model;
    private final String[] clipIds;
    private final ArrayList results;

    DeleteClipsTask(ClipModel model, String[] clipIds, ArrayList clipEditActivity) {
        this.model = model;
        this.clipIds = clipIds;
        this.results = clipEditActivity;
    }

    @Override
    public void run() {
        SoapObject request = new SoapObject("http://impl.soap.vendor.example", "deleteClips");
        for (String clipId : clipIds) {
            Log.e(model.logTag, "clipId = " + clipId);
            // Each ID is added as a separate property under the same clipIds name, so three IDs
            // give three clipIds entries in one request.
            request.addProperty("clipIds", clipId);
        }
        SoapObject response = DeviceSoap.sendRequest(request);
        if (!TextUtils.isEmpty(response.getNamespace())) {
            Log.e(model.logTag, "result = " + response.getNamespace());
            if (response.getNamespace().equals("IllegalArgument") || response.getNamespace().equals("ERROR") || response.getNamespace().equals("TIMEOUT") || response.getNamespace().equals("RESPONSE_NULL") || response.getNamespace().equals("UnknownHost")) {
                Log.e(model.logTag, "deleteClips fail");
                model.callback.onDeleteFailed();
            } else {
                SoapObject ob = (SoapObject) response.getProperty("return");
                model.handleDeleteResult(ob, results);
            }
        }
    }
}
