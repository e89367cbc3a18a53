/*
 * Runnable that asks the service to send a forgotten-password mail to the given address, in the
 * language AppUtils.getLanguageCode returns for the activity's context.
 */
package com.cytaren.ipcam;

import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

class ForgotPasswordRequestTask implements Runnable {
    private final String email;
    final LoginActivity activity;

    ForgotPasswordRequestTask(LoginActivity loginactivity, String s) {
        super();
        activity = loginactivity;
        email = s;
    }

    public void run() {
        String s = "http://impl.webService.cert.service.example";
        SoapObject soapobject = new SoapObject(s, "sendForgetPasswordMail");
        String s1 = "languageId";
        int i = AppUtils.getLanguageCode(activity.context);
        Object obj = Integer.valueOf(i);
        soapobject.addProperty(s1, obj);
        String s2 = "email";
        String s3 = email;
        soapobject.addProperty(s2, s3);
        // The reply is discarded, so this task gives the user no feedback on whether the mail was
        // sent or the call failed.
        SoapClient2.callSoapService("sendForgetPasswordMail", soapobject);
    }
}
