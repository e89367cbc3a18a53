/*
 * Sends one addUserDev SOAP request from runTask, using the four values given to the six-argument
 * constructor. The request carries userId, the device id and name under DeviceSoap's keys, and
 * timezone. Any exception, including a reply item that is not a SoapObject, turns into false.
 */
package com.cytaren.ipcam.zeroconfig.task;

import android.content.Context;

import com.cytaren.ipcam.setting.DialogAsyncTask;
import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

/**
 * Runs addUserDev in the background: binds the camera to the user's account with its title and
 * time zone. The result is true only when the reply says so.
 */
public class AddUserDeviceTask extends DialogAsyncTask {
	private String userId;
	private String timeZone;
	private String devId;
	private String devName;
	private final String methodName = "addUserDev";

	/**
	 * Leaves the four request fields null; runTask then passes those nulls to the request.
	 */
	public AddUserDeviceTask(Context p_context, boolean hasDialog) {
		super(p_context, hasDialog);
	}

	public AddUserDeviceTask(Context p_context, boolean hasDialog, String userId, String timeZone, String devId, String devName) {
		this(p_context, hasDialog);
		this.userId = userId;
		this.timeZone = timeZone;
		this.devId = devId;
		this.devName = devName;
	}

	private boolean addUserDev(final String methodName, String p_userId, String p_timeZone, String p_devId, String p_devName) {
		boolean infoResult = false;
		try {
			SoapObject p_request = DeviceSoap.newRequest(methodName);
			p_request.addProperty("userId", p_userId);
			p_request.addProperty(DeviceSoap.KEY_DEV_ID, p_devId);
			p_request.addProperty(DeviceSoap.KEY_DEV_NAME, p_devName);
			p_request.addProperty("timezone", p_timeZone);
			SoapObject result = DeviceSoap.sendRequest(p_request);
			// Each response item overwrites the result, so only the last one counts. No items
			// gives false.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject response = (SoapObject) result.getProperty(i);
				// Boolean.valueOf gives true only for the text "true" in any letter case; any
				// other text, and null, gives false.
				infoResult = Boolean.valueOf(response.getPropertySafelyAsString(DeviceSoap.KEY_RESULT));
			}
		} catch (Exception e) {
			// A failed send or a failed cast reports false, the same as a refusal, so callers
			// cannot tell them apart.
			infoResult = false;
		}
		return infoResult;
	}

	@Override
	protected Boolean runTask(Void... p_params) {
		return addUserDev(this.methodName, this.userId, this.timeZone, this.devId, this.devName);
	}
}
