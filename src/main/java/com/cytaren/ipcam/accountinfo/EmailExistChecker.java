/*
 * Sends the email field's text in an isEmailExist SOAP request through SoapClient2. The reply is
 * then routed by its namespace, which holds either an error tag or the real response.
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

class EmailExistChecker implements Runnable {

    final ChangeEmail owner;

    EmailExistChecker(final ChangeEmail owner) {

        this.owner = owner;

    }

    /**
     * run blocks until callSoapService returns, and it calls the owner's handlers on that same
     * thread.
     */
    public void run() {
        final SoapObject request =
                new SoapObject("http://impl.webService.cert.vendor.example", "isEmailExist");
        request.addProperty("email", owner.readText(owner.emailEdit));
        final SoapObject result = SoapClient2.callSoapService("isEmailExist", request);


        Log.e(owner.logTag, "result = " + result.getNamespace());
        // ERROR, IllegalArgument and RESPONSE_NULL show the no-response dialog, and TIMEOUT and
        // UnknownHost go to handleTimeout, both with 2. Any other namespace counts as success: its
        // first property is cast to SoapObject and passed to handleSendCodeResponse.
        if (result.getNamespace().equals("ERROR")
                || result.getNamespace().equals("IllegalArgument")
                || result.getNamespace().equals("RESPONSE_NULL")) {
            owner.showNoResponseDialog(2);
        } else if (result.getNamespace().equals("TIMEOUT")
                || result.getNamespace().equals("UnknownHost")) {
            owner.handleTimeout(2);
        } else {
            final SoapObject soap = (SoapObject)result.getProperty(0);
            owner.handleSendCodeResponse(soap);
        }

    }

}
