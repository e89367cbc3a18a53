/*
 * Runnable that asks the camera web service for the signed-in user's camera list, without images,
 * and posts the outcome to the login activity's handler. It builds a getCameraListByUserWithoutImg
 * request and sends it through DeviceSoap. Depending on the namespace of the reply, it then sends
 * either message 1016 carrying the reply or the empty message 1018.
 */
package com.cytaren.ipcam;

import android.os.Message;
import android.util.Log;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

class CameraListRequestTask implements Runnable {
    final LoginActivity activity;

    CameraListRequestTask(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void run() {
        String s = "http://impl.webService.cert.service.example";
        SoapObject soapobject = new SoapObject(s, "getCameraListByUserWithoutImg");
        String s1 = "userId";
        // The userId parameter is filled from the session's device id, so the session must hold
        // that value before this runs.
        String s2 = UserSession.getInstance().getDeviceId();
        soapobject.addProperty(s1, s2);
        SoapObject soapobject1 = DeviceSoap.sendRequest(soapobject);
        String s3 = activity.tag;
        StringBuilder stringbuilder = new StringBuilder("result = ");
        String s4 = soapobject1.getNamespace();
        String s5 = stringbuilder.append(s4).toString();
        Log.e(s3, s5);
        // Only the service namespace or the RESPONSE_NULL marker leads to 1016; any other
        // namespace sends 1018.
        if (!soapobject1.getNamespace().equals("http://impl.webService.cert.service.example") && !soapobject1.getNamespace().equals("RESPONSE_NULL")) {
            activity.handler.sendEmptyMessage(1018);
        } else {
            Message message = new Message();
            message.what = 1016;
            message.obj = soapobject1;
            activity.handler.sendMessage(message);
        }
    }
}
