/*
 * Handler on the timeline thread that unpacks requests posted by callTimelineUpdate and runs a
 * TimelineLoadTask synchronously for the current scale and the requested time and flags. The task
 * is kept in updateTask so that a later request can cancel it.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimelineUpdateHandler extends Handler {

	final TimelineController timeline;

	TimelineUpdateHandler(TimelineController timelineController, Looper looper) {
		super(looper);
		timeline = timelineController;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == timeline.updateWhat) {
			Bundle mBundle = msg.getData();
			long specificTime = mBundle.getLong(timeline.keySpecificTime, -1);
			boolean needCallback = mBundle.getBoolean(timeline.keyNeedCallback);
			boolean scrollToStampTime = mBundle.getBoolean(timeline.keyScrollToStampTime);
			// -1 is the default when the time key is absent, and such a message loads nothing.
			if (specificTime != -1) {
				timeline.updateTask = new TimelineLoadTask(timeline, timeline.scale, specificTime, needCallback, scrollToStampTime);
				timeline.updateTask.run();
			}
		}
		super.handleMessage(msg);
	}
}
