/*
 * Runnable that asks the service whether an email address is registered and hands the reply to the
 * activity's forgot-password handling. SoapClient2 reports failures through the namespace of the
 * object it returns, so each known failure marker is checked in turn.
 */
package com.cytaren.ipcam;

import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

class EmailCheckTask implements Runnable {
    private final String email;
    final EmailChecker owner;

    EmailCheckTask(EmailChecker emailchecker, String s) {
        super();
        owner = emailchecker;
        email = s;
    }

    public void run() {
        String s = "http://impl.webService.cert.service.example";
        SoapObject soapobject = new SoapObject(s, "isEmailExist");
        String s1 = "email";
        String s2 = email;
        soapobject.addProperty(s1, s2);
        SoapObject soapobject1 = SoapClient2.callSoapService("isEmailExist", soapobject);
        String s3 = soapobject1.getNamespace();
        // IllegalArgument, ERROR, TIMEOUT, UnknownHost and RESPONSE_NULL all stop here with no
        // callback, so the caller gets no notice of a failed check.
        if (!s3.equals("IllegalArgument")) {
            s3 = soapobject1.getNamespace();
            if (!s3.equals("ERROR")) {
                s3 = soapobject1.getNamespace();
                if (!s3.equals("TIMEOUT")) {
                    s3 = soapobject1.getNamespace();
                    if (!s3.equals("UnknownHost")) {
                        s3 = soapobject1.getNamespace();
                        if (!s3.equals("RESPONSE_NULL")) {
                            s3 = "return";
                            // The reply's return property is passed on together with the email
                            // that was checked.
                            SoapObject soapobject2 = (SoapObject) soapobject1.getProperty(s3);
                            owner.activity.handleForgotPasswordResult(soapobject2, email);
                        }
                    }
                }
            }
        }
    }
}
