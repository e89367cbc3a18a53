/*
 * Runnable that sends a changePassword SOAP request carrying the session device id and the texts
 * of the current and new password fields, then routes the reply by its status.
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

 class ChangePasswordTask implements Runnable{
    final ChangePassword password;

    ChangePasswordTask(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void run() {
        SoapObject request = new SoapObject(
                "http://impl.webService.cert.service.example",
                "changePassword");

        request.addProperty("userId", UserSession.getInstance()
                .getDeviceId());
        request.addProperty("currentPassword", password
                .readText(password.currentPwdEdit));
        request.addProperty("newPassword", password
                .readText(password.newPwdEdit));

        SoapObject object = SoapClient2.callSoapService("changePassword",
                request);

        Log.e(password.logTag,
                "result = " + object.getNamespace());
        // The returned object's namespace is treated as a status word. ERROR, IllegalArgument and
        // RESPONSE_NULL post message 1003, and TIMEOUT and UnknownHost go to handleTimeout. Any
        // other value counts as a reply, and its "return" property is passed to
        // handleChangeResponse.
        if(object.getNamespace().equals("ERROR")
                ||    object.getNamespace().equals("IllegalArgument")
            || object.getNamespace().equals("RESPONSE_NULL")){
            password.mainHandler.sendEmptyMessage(1003);
        }else if(object.getNamespace().equals("TIMEOUT")
                 || object.getNamespace().equals("UnknownHost")){
            password.handleTimeout();
        }else {
            object = (SoapObject) object
                    .getProperty("return");

            password.handleChangeResponse(object);
        }

    }
}
