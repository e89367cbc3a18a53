/*
 * Receives time changes, time with scale and clicked event lists, and supplies the current time,
 * where 0 means none.
 */
package com.cytaren.ipcam.watchingpage;

import java.util.ArrayList;

public interface TimelineCallback {
	void onTimeChanged(long time);

	void onTimeAndScale(long time, Timeline scale);

	long getCurrentTime();

	void onEvents(ArrayList events, int backwardCount);
}
