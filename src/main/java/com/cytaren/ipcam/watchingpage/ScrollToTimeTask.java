/*
 * Started on a fresh thread by refresh. It waits 2000 ms, then centres the scroll view on
 * stampTime, measured from the first range start.
 */
package com.cytaren.ipcam.watchingpage;

class ScrollToTimeTask implements Runnable {

	final TimelineController timeline;

	ScrollToTimeTask(TimelineController timelineController) {
		timeline = timelineController;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (timeline.scrollView != null)
			timeline.scrollView.scrollToCenter2(timeline.timeToPixel(timeline.scale, timeline.firstStart(null), timeline.stampTime));
	}
}
