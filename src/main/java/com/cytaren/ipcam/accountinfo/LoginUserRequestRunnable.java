/*
 * Background task that sends a loginUser request with the account stored in UserSettings and hands
 * the returned user object to the owner. It builds a dotNet-style SOAP envelope around a UserInfo
 * carrying the stored email and password, and calls the user web service with a 60-second timeout.
 * The body's "return" object is passed to saveUserInfo. Unknown-host failures post message 1002,
 * connect and timeout failures call retryRequest, and other exceptions call displayTip(4); every
 * one of these paths also calls showToast.
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.cytaren.ipcam.UserInfo;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.util.Logger;

class LoginUserRequestRunnable implements Runnable {
	final AccountInfoActivity owner;

	LoginUserRequestRunnable(AccountInfoActivity account) {
		this.owner = account;
	}

	public void run() {
		UserInfo userInfo;
		// Preferences are initialised first because the credentials below are read from
		// UserSettings.
		UserSettings.getInstance().initPreferences(owner.activity);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.encodingStyle = "UTF-8";
		SoapObject request = new SoapObject("http://impl.webService.cert.vendor.example", "loginUser");
		// The mapping lets ksoap2 serialise UserInfo under the service namespace's UserWebVo type
		// name.
		envelope.addMapping("http://impl.webService.cert.vendor.example", "UserWebVo", new UserInfo().getClass());
		userInfo = new UserInfo();
		userInfo.setEmail(UserSettings.getInstance().getAccount().getValue());
		userInfo.setPassword(UserSettings.getInstance().getAccount().getLabel());
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("user");
		propertyInfo.setValue(userInfo);
		propertyInfo.setType(userInfo.getClass());
		request.addProperty("user", userInfo);
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE("http://web.camera.vendor.example/services/userWebWService?wsdl", 60000);
		transport.debug = true;
		try {
			transport.call("http://impl.webService.cert.vendor.exampleloginUser", envelope);
			// When getResponse returns null, nothing is saved and no toast is shown.
			if (envelope.getResponse() != null) {
				SoapObject body = (SoapObject) envelope.bodyIn;
				Log.e("", "result = " + body.getPropertyCount());
				SoapObject result = (SoapObject) body.getProperty("return");
				owner.saveUserInfo(result);
				owner.showToast(4);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			owner.showToast(0);
			owner.handler.sendEmptyMessage(1002);
			Logger.error(owner.tag, "UnknownHost:" + e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			owner.showToast(4);
			owner.retryRequest();
			Logger.error(owner.tag, "SocketTimeout:" + e.getMessage());
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			owner.showToast(4);
			owner.retryRequest();
			Logger.error(owner.tag, "SocketTimeout:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			owner.showToast(4);
			owner.displayTip(4);
			Log.e(owner.tag, "Exception:" + e.getMessage());
		}
	}
}
