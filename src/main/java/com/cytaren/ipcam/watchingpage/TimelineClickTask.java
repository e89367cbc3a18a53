/*
 * Runs on the click thread after a tap on the timeline. It turns the tap x, widened by
 * clickRangePx on each side, into a time window and asks the event store for events overlapping
 * it. If any are found, it stops auto-advance and extends the hits backwards and forwards with
 * chained events. It then hands the combined list to the callback. clickInProgress stays raised
 * for the whole run, so onTimelineClick posts no second task in the meantime.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.util.Logger;

import java.util.ArrayList;

class TimelineClickTask implements Runnable {

	final TimelineController timeline;
	private final float offset;

	TimelineClickTask(TimelineController timelineController, float x) {
		timeline = timelineController;
		offset = x;
	}

	@Override
	public void run() {
		timeline.clickInProgress = true;

		ArrayList<EventItem> fetchEvents = null;
		// Example: a tap at x = 300 with clickRangePx 50 searches the times at pixels 250 to 350
		// from the first range start.
		long start = timeline.pixelToTime(timeline.scale, timeline.firstStart(null), (int) offset - timeline.clickRangePx);
		long end = timeline.pixelToTime(timeline.scale, timeline.firstStart(null), (int) offset + timeline.clickRangePx);

		if (timeline.dataManager != null) {
			if (timeline.callback != null) {

				CameraController mCamCon = CameraController.getInstance();
				CameraInfo currentCamera = mCamCon.getCurrentCamera();
				String hostname = currentCamera.getDeviceId();
				String deviceName = currentCamera.getCameraName();
				Timeline scale = timeline.scale;

				fetchEvents = timeline.dataManager.fetchEventsOverlapping(hostname, deviceName, scale, start, end);
				if (fetchEvents.size() > 0) {
					timeline.cancelAutoDate();
					// events chained before the clicked ones
					ArrayList<EventItem> beforeEvent = null;
					long beforeGapLimit = scale.getChainGapLimit();
					// The search runs back from the first clicked event's time; the gap limit is the
					// largest gap allowed between two chained events.
					long beforeSearchTo = fetchEvents.get(0).getEventTimeMillis();
					beforeEvent = timeline.dataManager.getEventChain(hostname, deviceName, beforeSearchTo, beforeGapLimit);
					// events chained after the clicked ones
					ArrayList<EventItem> afterEvent = null;
					// The forward search starts where the last clicked event ends, its start plus
					// its duration.
					long afterSearchFrom = fetchEvents.get(fetchEvents.size() - 1).getEventTimeMillis()
							+ fetchEvents.get(fetchEvents.size() - 1).getDuration();
					long afterGapLimit = scale.getChainGapLimit();
					afterEvent = timeline.dataManager.getRecordingChain(hostname, deviceName, afterSearchFrom, afterGapLimit);
					Logger.info(TimelineController.logTag, "onTimelineClick mAfterEvent size:" + afterEvent.size());
					ArrayList tempEventList = new ArrayList<EventItem>();
					// [beforeEvent] + [fetchEvents] + [ afterEvent]
					for (int i = beforeEvent.size() - 1; i >= 0; i--) {
						tempEventList.add(beforeEvent.get(i));
					}
					for (int i = 0; i < fetchEvents.size(); i++) {
						tempEventList.add(fetchEvents.get(i));
					}
					for (int i = 0; i < afterEvent.size(); i++) {
						tempEventList.add(afterEvent.get(i));
					}
					// backwardCount tells the callback how many leading entries come before the
					// clicked events, so the entry at index beforeEventCount is the first hit.
					int beforeEventCount = beforeEvent.size();

					if (timeline.callback != null) {
						timeline.callback.onEvents(tempEventList, beforeEventCount);
					}
				}
			}
		}

		timeline.clickInProgress = false;
	}
}
