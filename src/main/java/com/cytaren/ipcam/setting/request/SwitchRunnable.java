/*
 * Sends the motion alarm switch state to the server as alarm field 1 via switchAlarm.
 */
package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.util.Logger;

class SwitchRunnable implements Runnable {

	final MotionAlarmSetter owner;
	private final String deviceId;

	public SwitchRunnable(MotionAlarmSetter paramSetMotionAlarmSwitch) {
		owner = paramSetMotionAlarmSwitch;
		deviceId = owner.alarmSettings.getDeviceId();
	}

	@Override
	public void run() {
		// The switch state is read when the runnable runs and is sent as 1 for on and 0 for off.
		int switchint = owner.alarmSettings.isSwitchOn() ? 1 : 0;
		Logger.debug(owner.getTaskName(), "getCameraInfoByDeviceId devId : " + deviceId + " FIELD 1" + "switchint : " + switchint);
		owner.sendAlarmRequest("switchAlarm", deviceId, 1, switchint);
	}

}
