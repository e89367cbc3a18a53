/*
 * Sends a firmwareUpgradeRequest SOAP call for the setting's device in doInBackground. If the
 * device accepts, onPostExecute on the UI thread starts a follow-up FirmwareUpgradeTask in
 * CheckState.REQUERY through the setting.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

class UpgradeRequestTask extends AsyncTask<Void, Void, Boolean> {
	
	final FirmwareSetting setting;

	UpgradeRequestTask(FirmwareSetting setting) {
		super();
		this.setting = setting;
	}

	protected Boolean requestUpgrade(Void... params) {
		SoapObject result = null;
		Boolean resposeResult = false;
		try {
			// Waits three seconds before sending. Success needs the reply's first property to be a
			// SoapObject whose "result" text is "true", in any letter case. Any exception,
			// including an interrupted sleep or a reply of another shape, is logged and yields
			// false.
			Thread.sleep(3000);
			SoapObject request = DeviceSoap.newRequest("firmwareUpgradeRequest");
			request.addProperty("devId", setting.getDeviceId());
			result = DeviceSoap.sendRequest(request);
			Logger.debug(setting.getTaskName(), request.getName()
					+ result);
			result = (SoapObject) result.getProperty(0);
			Logger.debug(setting.getTaskName(), request.getName()
					+ result);
			resposeResult = Boolean.valueOf(result
					.getPropertyAsString("result"));
			Logger.debug(setting.getTaskName(), "resposeResult : "
					+ resposeResult);
		} catch (Exception e) {
			Logger.debug(setting.getTaskName(), "Soap exception : " + e);
		}
		return resposeResult;

	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		// result is never null here because requestUpgrade always returns a non-null Boolean, so
		// the unboxing cannot fail.
		if (result)
			setting.startAction(CheckState.REQUERY);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestUpgrade(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
