/*
 * Sends the current motion sensitivity to the server as alarm field 1 via changeAlarmSensitivity.
 */
package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.util.Logger;

class SensitivityRunnable implements Runnable {

	final MotionAlarmSetter owner;
	private final String deviceId;

	public SensitivityRunnable(MotionAlarmSetter paramSetMotionSensitivity) {
		owner = paramSetMotionSensitivity;
		deviceId = owner.alarmSettings.getDeviceId();
	}

	@Override
	public void run() {
		Logger.debug(owner.getTaskName(), "getCameraInfoByDeviceId devId : " + deviceId + " FIELD 1" + "MotionDetectionSensitivity : "
				+ owner.alarmSettings.getValue());
		// The value is read when the runnable runs, not when it is posted, and the request's
		// boolean result is not used.
		owner.sendAlarmRequest("changeAlarmSensitivity", deviceId, 1, owner.alarmSettings.getValue());
	}
}
