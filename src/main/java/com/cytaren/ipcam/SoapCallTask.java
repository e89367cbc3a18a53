/*
 * Runs one user web-service call as an AsyncTask. params[0] must be a UserInfo and params[1] the
 * operation name, which the shown callers set to "registUser" or "loginUser". doInBackground
 * builds and sends the SOAP request, and onPostExecute passes the reply to the activity's handlers
 * on the UI thread.
 */
package com.cytaren.ipcam;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class SoapCallTask extends AsyncTask {

	final RegisterActivity activity;

	SoapCallTask(RegisterActivity act) {
		activity = act;
	}

	protected SoapObject callSoap(Object... params) {
		SoapObject result = null;
		String serviceURL = "http://impl.webservice.example";
		String serviceUrl = "http://api.webservice.example/services/userWebWService?wsdl";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.encodingStyle = "UTF-8";
		SoapObject rpc = new SoapObject(serviceURL, (String) params[1]);
		// Maps the "UserWebVo" type in this namespace to UserInfo, so the user object is
		// serialised under that type name.
		envelope.addMapping(serviceURL, "UserWebVo", new UserInfo().getClass());
		UserInfo vo = (UserInfo) params[0];
		PropertyInfo op1 = new PropertyInfo();
		op1.setName("user");
		op1.setValue(vo);
		op1.setType(vo.getClass());
		rpc.addProperty("user", vo);
		envelope.setOutputSoapObject(rpc);
		// The timeout is 20000 ms; the SOAP action below is the namespace followed by the
		// operation name.
		HttpTransportSE httpTransport = new HttpTransportSE(serviceUrl, 20000);
		httpTransport.debug = true;
		try {
			httpTransport.call(serviceURL + (String) params[1], envelope);

			result = (SoapObject) (envelope.getResponse() != null ? envelope.bodyIn
					: null);

			if (result != null) {
				Log.e("", "result = " + result.getPropertyCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(activity.TAG, "e:" + e.getMessage());
			// Any failure yields an object named "error" that has no "return" property, which
			// handleResult routes to onNetworkError.
			result = new SoapObject("error", "error");
		}
		return result;

	}

	/**
	 * A reply with "return" goes to handleRegistResult, and any other non-null reply triggers
	 * onNetworkError with its name; a null reply calls neither handler.
	 */
	protected void handleResult(SoapObject result) {
		super.onPostExecute(result);
		if (result != null && result.hasProperty("return")) {
			SoapObject sob = (SoapObject) (result.getProperty("return"));
			activity.handleRegistResult(sob);
		} else if (result != null) {
			activity.onNetworkError(result.getName());
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return callSoap((Object[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((SoapObject)result);
	}

}
