/*
 * Viewport listener that, on any change, recentres the scroll view on stampTime and ignores the
 * drag flag and the pixel arguments.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.widget.ViewportListener;

class TimelineScrollListener implements ViewportListener {

	final TimelineController timeline;

	TimelineScrollListener(TimelineController timelineController) {
		timeline = timelineController;
	}

	@Override
	public void onViewportChanged(boolean scrollByDrag, int currentPixel, int lastPixel, int scrollX_new, int scrollX) {
		if (timeline.scrollView != null)
			timeline.scrollView.scrollToCenter2(timeline.timeToPixel(timeline.scale, timeline.firstStart(null), timeline.stampTime));
	}
}
