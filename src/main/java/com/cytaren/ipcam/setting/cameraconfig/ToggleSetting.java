/*
 * A basic on/off setting that also carries an int value; setEnabledAndValue sets the inherited
 * switch and the value together.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import java.io.Serializable;

/**
 * 这个类，表示一个开关。
 * @see 这个开关只是一个最基本的开关。
 */
public class ToggleSetting extends AlarmSwitchSetting implements Serializable {

	private static final long serialVersionUID7 = 1L;
	
	public final int kind = 1;

	private int value = 0;

	public ToggleSetting(Context context, String devId) {
		super(context, devId);
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	public void setEnabledAndValue(boolean enabled, int value) {
		this.applySwitch(enabled);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
