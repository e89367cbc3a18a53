/*
 * Runs off the UI thread after the Send button accepts an email. It asks the "isEmailExist" SOAP
 * service about the entered address and hands the "return" object to handleSendCodeResult, which
 * reports an existing account or requests a verification code.
 */
package com.cytaren.ipcam;

import com.cytaren.ipcam.util.SoapClient2;

import org.ksoap2.serialization.SoapObject;

class EmailCheckRunnable implements Runnable {

	final RegisterClickListener clickListener;

	EmailCheckRunnable(RegisterClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void run() {
		String serviceURL = "http://impl.webservice.example";

		SoapObject request = new SoapObject(serviceURL, "isEmailExist");

		request.addProperty("email", clickListener.activity.email);

		SoapObject object = SoapClient2.callSoapService("isEmailExist", request);

		// A reply whose namespace is one of these five markers is dropped without any message to
		// the user.
		if (!object.getNamespace().equals("IllegalArgument") && !object.getNamespace().equals("ERROR")
				&& !object.getNamespace().equals("TIMEOUT") && !object.getNamespace().equals("UnknownHost")
				&& !object.getNamespace().equals("RESPONSE_NULL")) {
			SoapObject sob = (SoapObject) (object.getProperty("return"));

			clickListener.activity.handleSendCodeResult(sob);
		}
	}

}
