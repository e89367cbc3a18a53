/*
 * Callback that receives the localized name of the time zone picked.
 */
package com.cytaren.ipcam.widget;

public interface TimeZoneSelectListener {
	
	void onTimeZoneSelected(String timeZone);

}
