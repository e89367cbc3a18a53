package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.setting.cameraconfig.ToggleSetting;

/**
 * Posts motion alarm requests for one ToggleSetting device. sendSwitch sends the switch state and
 * sendSensitivity sends the sensitivity.
 */
public class MotionAlarmSetter extends SoapAlarmRequest {
	private final String alarmSwitchMethod = "switchAlarm";
	private final String sensitivityMethod = "changeAlarmSensitivity";
	ToggleSetting alarmSettings;

	public MotionAlarmSetter(ToggleSetting paramAlarmSetting) {
		super(paramAlarmSetting.getDeviceId());
		alarmSettings = paramAlarmSetting;
	}

	public void sendSwitch() {
		handler.post(new SwitchRunnable(this));
	}

	public void sendSensitivity() {
		// Both runnables are posted to the same handler, so they run in the order they were
		// posted.
		handler.post(new SensitivityRunnable(this));
	}
}
