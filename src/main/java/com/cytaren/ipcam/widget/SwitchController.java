/*
 * Two-state switch whose checked state can be set or read and whose listener can be registered.
 */
package com.cytaren.ipcam.widget;

public interface SwitchController {
	
	void setOnCheckedChangeListener(CheckedChangeListener listener);
	
	void setChecked(boolean checked,boolean notify);

	boolean isChecked();

}
