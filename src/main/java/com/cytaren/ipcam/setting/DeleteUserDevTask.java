/*
 * Removes a user-device binding on the server through one SOAP call, run by DialogAsyncTask, and
 * reports true or false to onResult.
 */
package com.cytaren.ipcam.setting;

import android.content.Context;

import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

public class DeleteUserDevTask extends DialogAsyncTask {
	private String devId ;
	private String userDevId ;
	private final String methodName = "deleteUserDev";
	 
	public DeleteUserDevTask(Context p_context,boolean hasDialog) {
		super(p_context,hasDialog);
	}
	public DeleteUserDevTask(Context p_context,boolean hasDialog,String userDevId ,String devId ) {
		this(p_context,hasDialog);
		this.userDevId = userDevId ;
		this.devId = devId;
	}
	private boolean deleteUserDev(final String methodName, String p_userDevId, String p_devId) {
		boolean infoResult = false;
		try {
			SoapObject p_request = DeviceSoap.newRequest(methodName);
			// Both ids go in one property joined by an ampersand, for example "u1" and "d9" become
			// "u1&d9".
			p_request.addProperty("UserDevIds", p_userDevId+"&"+ p_devId);
			SoapObject result = DeviceSoap.sendRequest(p_request);
			for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject response = (SoapObject) result.getProperty(i);
				// Each child is read in turn, so the last child's result decides; a reply with no
				// children leaves the result false.
				infoResult = Boolean.valueOf(response.getPropertySafelyAsString("result"));
			}
		} catch (Exception e) {
			// Any exception, including a child that is not a SoapObject, makes the result false.
			infoResult = false;
		}
		return infoResult;
	}
	@Override
	protected Boolean runTask(Void... p_params) {
		return	deleteUserDev(this.methodName,this.userDevId,this.devId);
	}
	@Override
	protected void onResult(Boolean result) {
		super.onResult(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
