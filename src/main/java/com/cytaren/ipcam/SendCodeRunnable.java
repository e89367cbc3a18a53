/*
 * Worker-thread body that asks the "sendRegistVerCode" service to send a verification code,
 * passing the app's language code with the address. A reply with any of the five marker namespaces
 * is dropped. Otherwise the "return" object goes to handleVerifyCode, which stores the expected
 * code on the activity.
 */
package com.cytaren.ipcam;

import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

class SendCodeRunnable implements Runnable {

	final RegisterActivity activity;

	SendCodeRunnable(RegisterActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		String serviceURL = "http://impl.webservice.example";

		SoapObject request = new SoapObject(serviceURL, "sendRegistVerCode");
		request.addProperty("languageId", AppUtils.getLanguageCode(activity.context));
		request.addProperty("email", activity.email);
		SoapObject object = SoapClient2.callSoapService("sendRegistVerCode",
				request);

		if (!object.getNamespace().equals("IllegalArgument") && !object.getNamespace().equals("ERROR") && !object.getNamespace().equals("TIMEOUT")
				&& !object.getNamespace().equals("UnknownHost") && !object.getNamespace().equals("RESPONSE_NULL")) {
			SoapObject sob = (SoapObject) (object.getProperty("return"));
			activity.handleVerifyCode(sob);
		}
	}

}
