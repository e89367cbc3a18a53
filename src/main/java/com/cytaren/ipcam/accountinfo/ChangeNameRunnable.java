/*
 * Background task that uploads the first and last name from the owner's edit fields, keyed by the
 * session's device id, through UserProfileSoap.submitProfile. A "true" result copies the two field
 * values into UserSession and posts message 1001 to the owner's handler. Other results, or
 * unexpected exceptions, call displayTip(1), while unknown-host, connect and timeout failures call
 * handleTimeout(1).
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

class ChangeNameRunnable implements Runnable {
	final AccountInfoActivity owner;

	/* package */ChangeNameRunnable(AccountInfoActivity account) {
		this.owner = account;
	}

	public void run() {
		SoapObject response;
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(UserSession.getInstance().getDeviceId());
		// Field text is read when run executes and read again after a successful call, so edits
		// made in between can make the stored values differ from those sent.
		userInfo.setFirstName(owner.getTextString(owner.firstNameEdit));
		userInfo.setLastName(owner.getTextString(owner.lastNameEdit));
		try {
			response = UserProfileSoap.submitProfile(userInfo);
			if (response.getPropertySafelyAsString("result").equals("true")) {
				UserSession.getInstance().setPhone(owner.getTextString(owner.firstNameEdit));
				UserSession.getInstance().setCloudId(owner.getTextString(owner.lastNameEdit));
				owner.handler.sendEmptyMessage(1001);
			} else {
				owner.displayTip(1);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			owner.handleTimeout(1);
			Logger.error(owner.tag, "Change Name UnknownHost:" + e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			owner.handleTimeout(1);
			Logger.error(owner.tag, "Change Name SocketTimeout:" + e.getMessage());
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			owner.handleTimeout(1);
			Logger.error(owner.tag, "Change Name SocketTimeout:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			owner.displayTip(1);
			Log.e(owner.tag, "Change Name Exception:" + e.getMessage());
		}
	}
}
