/*
 * doInBackground builds the isBindDevice SOAP request through DeviceSoap and sends it off the UI
 * thread, then reduces the reply to one int. onPostExecute hands that int to the listener on the
 * UI thread. The listener is read only there, so it must be set before the task finishes; with
 * none set, the result is dropped.
 */
package com.cytaren.ipcam.zeroconfig.api;

import android.os.AsyncTask;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

/**
 * Asks the cloud, through isBindDevice, whether the camera with this UID is bound, and to which
 * account. The signed-in user is sent along so the cloud can tell this account from another. The
 * status reaches the listener on the UI thread.
 */
public class IsBindDeviceTask extends AsyncTask<Void, Void, Integer> {
	private final String methodName = "isBindDevice";
	private final String devId;
	private BindResultListener listener;

	public IsBindDeviceTask(String devId) {
		this.devId = devId;
	}

	public void setListener(BindResultListener listener) {
		this.listener = listener;
	}

	private int isBindDevice(String p_userId, String p_devId) {
		int status = 0;
		try {
			SoapObject p_request = DeviceSoap.newRequest(methodName);
			p_request.addProperty("userId", p_userId);
			p_request.addProperty(DeviceSoap.KEY_DEV_ID, p_devId);
			SoapObject result = DeviceSoap.sendRequest(p_request);
			// Each response item overwrites the status, so only the last one counts. No items, an
			// error reply or a non-numeric data field give 0.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				// A reply item that is not a SoapObject throws ClassCastException here, which the
				// catch below also turns into 0.
				SoapObject response = (SoapObject) result.getProperty(i);
				status = Integer.parseInt(response.getPropertySafelyAsString(DeviceSoap.KEY_DATA));
			}
		} catch (Exception e) {
			status = 0;
		}
		return status;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// The first argument, sent as userId, comes from UserSession.getDeviceId().
		return isBindDevice(UserSession.getInstance().getDeviceId(), this.devId);
	}

	@Override
	protected void onPostExecute(Integer status) {
		// status is never null, because doInBackground boxes the int that isBindDevice returns.
		if (this.listener != null)
			this.listener.onResult(status);
	}
}
