/*
 * Background task that uploads the owner's chosen gender, keyed by the session's device id,
 * through UserProfileSoap.submitProfile. A "true" result stores the gender in UserSession and
 * posts message 1001 to the owner's handler. Any other result, or an unexpected exception, calls
 * displayTip(2), while unknown-host, connect and timeout failures call handleTimeout(2).
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.UserInfo;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.Logger;

class ChangeGenderRunnable implements Runnable {
	final AccountInfoActivity owner;

	/* package */ChangeGenderRunnable(AccountInfoActivity account) {
		this.owner = account;
	}

	public void run() {
		SoapObject response;
		UserInfo mUserInfo = new UserInfo();
		mUserInfo.setUserId(UserSession.getInstance().getDeviceId());
		mUserInfo.setGender(Integer.valueOf(owner.gender));
		try {
			response = UserProfileSoap.submitProfile(mUserInfo);
			// The comparison is exact text, so any value other than "true" counts as a rejection.
			if (response.getPropertySafelyAsString("result").equals("true")) {
				UserSession.getInstance().setMode(owner.gender);
				owner.handler.sendEmptyMessage(1001);
			} else {
				owner.displayTip(2);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			owner.handleTimeout(2);
			Logger.error(owner.tag, "Change Name UnknownHost:" + e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			owner.handleTimeout(2);
			Logger.error(owner.tag, "Change Name SocketTimeout:" + e.getMessage());
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			owner.handleTimeout(2);
			Logger.error(owner.tag, "Change Name SocketTimeout:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			owner.displayTip(2);
			Log.e(owner.tag, "Change Name Exception:" + e.getMessage());
		}
	}
}
