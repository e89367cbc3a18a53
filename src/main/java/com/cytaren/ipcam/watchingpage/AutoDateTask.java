/*
 * Timer task, run every 1000 ms by startAutoDate, that feeds the callback's current time back to
 * it and reloads the timeline around that time on the first tick of each scale.getRangeCount()
 * cycle.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.util.Logger;

import java.util.TimerTask;

class AutoDateTask extends TimerTask {

	final TimelineController timeline;

	AutoDateTask(TimelineController timelineController) {
		super();
		timeline = timelineController;
	}

	@Override
	public void run() {

		// Wrapping the counter here makes the next counted tick reload again. A zero time skips
		// the tick without advancing the counter.
		if (timeline.autoTickCount >= timeline.scale.getRangeCount()) {
			timeline.autoTickCount = 0;
		}

		if (timeline.callback != null) {
			long getDate = timeline.callback.getCurrentTime();
			if (getDate != 0) {
				timeline.callback.onTimeChanged(getDate);
				if (timeline.autoTickCount == 0) {
					Logger.info(TimelineController.logTag, "AutoDateUiAndTimelineTask callTimelineUpdate");
					timeline.callTimelineUpdate(getDate, false, false, false);
				}
				timeline.autoTickCount++;
			}
		}
	}

}
