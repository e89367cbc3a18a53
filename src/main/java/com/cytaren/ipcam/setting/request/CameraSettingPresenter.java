/*
 * Connects an AlertEmailSetting to a Handler and registers itself as the model's email listener in
 * the constructor. Each public method forwards to one model call: setMode deletes the email at a
 * position, setName adds an email, startTask calls clearEmailListener, stopTask calls switchAlarm
 * and unregisterListener calls loadEmailList.
 */
package com.cytaren.ipcam.setting.request;

import android.content.Context;
import android.os.Handler;

import com.cytaren.ipcam.setting.SettingOperation;
import com.cytaren.ipcam.setting.cameraconfig.AlertEmailSetting;
import com.cytaren.ipcam.setting.cameraconfig.EmailListener;

public class CameraSettingPresenter implements EmailListener {
	private AlertEmailSetting settingsModel;
	private final Handler handler;

	public CameraSettingPresenter(final Context context, AlertEmailSetting settings, Handler paramHandler) {
		settingsModel = settings;
		handler = paramHandler;

		registerListener();
	}

	public void registerListener() {
		settingsModel.setEmailListener(this);
	}

	public void setMode(int position) {
		settingsModel.deleteEmail(position);
	}

	public void setName(String email) {
		settingsModel.addEmail(email);
	}

	public void startTask() {
		settingsModel.clearEmailListener();
	}

	public void stopTask() {
		settingsModel.switchAlarm();
	}

	public void unregisterListener() {
		settingsModel.loadEmailList();
	}

	@Override
	public void onEmailAdded() {
	}

	@Override
	public void onEmailsChanged() {
		// Only list changes produce a message; with a null handler the event is dropped.
		if (handler != null) {
			// GET is sent both as the message code (its ordinal) and as the message object.
			handler.sendMessage(handler.obtainMessage(SettingOperation.GET.ordinal(), SettingOperation.GET));
		}
	}

	@Override
	public void onEmailDeleted() {
	}
}
