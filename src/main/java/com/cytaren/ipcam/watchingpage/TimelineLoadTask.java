/*
 * Runs on a worker thread to work out the timeline's time ranges and build one TimeLineView per
 * range for a given scale and time. It then hands itself to TimelineUiUpdate on the UI thread. It
 * reuses the controller's cached timeRanges when the scale is unchanged and the time is far enough
 * inside them, and skips building views in that case. The scroll view is marked as updating at the
 * start, and TimelineUiUpdate clears that mark at the end. cancel() stops the view building and
 * makes the UI step skip layout and scrolling.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.widget.TimeLineView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 背景圖載入 Task
 *
 */
class TimelineLoadTask implements Runnable {

    /**
     * seeking becomes notifyListener, which makes the UI step report time and scale. followLive
     * becomes useLastPosition, which keeps the scroll at the controller's stampTime instead of the
     * requested time.
     */
    TimelineLoadTask(TimelineController timelineController, Timeline requestedTimeline, long startTimeMs, boolean seeking, boolean followLive) {
        this.owner = timelineController;
        this.time = 0;
        this.notifyListener = false;
        this.useLastPosition = false;
        this.views = null;
        this.cancelled = false;
        this.range = requestedTimeline;
        this.time = startTimeMs;
        this.notifyListener = seeking;
        this.useLastPosition = followLive;
    }

    public void cancel() {
        // This flag is read by the build loop in run and again by TimelineUiUpdate.
        this.cancelled = true;
    }

    private void updateUi() {
        this.owner.activity.runOnUiThread(new TimelineUiUpdate(this));
    }

    @Override
    public void run() {
        if (this.owner.scrollView != null) {
            // Marks the scroll view as updating. TimelineUiUpdate clears the mark however this run
            // ends.
            this.owner.scrollView.setUpdatingTimeline(true);
        }

        // A requested time later than the current local time is moved back to now.
        if (this.time > this.owner.toLocalTime(System.currentTimeMillis()))
            this.time = this.owner.toLocalTime(System.currentTimeMillis());

        // When callbackEnabled is false, the cache check is skipped for this one run and the flag
        // is set, so the ranges are always rebuilt.
        if (this.owner.callbackEnabled) {
            if (this.owner.pendingScale == this.range && (this.owner.timeRanges != null)) { //如果更新背景圖的範圍一樣，資料不更新，Adjust 刻度就好了
                // The cache is reused only if the time lies at least one scale width inside both
                // ends. With a first start of 1000, a last end of 5000 and a width of 300, times
                // 1300–4700 reuse it, while 1200 rebuilds.
                long duration = this.owner.scaleWidthPx(this.range);
                long firstStart = this.owner.firstStart(this.owner.timeRanges) + duration;
                long lastEnd = this.owner.lastRangeEnd(this.owner.timeRanges) - duration;
                if ((firstStart <= this.time) && (this.time <= lastEnd)) {
                    this.segments = this.owner.timeRanges;
                }
            }
        } else {
            this.owner.callbackEnabled = true;
        }

        // segments is still null when the cache was not usable, so the ranges and views are
        // rebuilt.
        if (this.segments == null) { //更新背景圖
            this.segments = this.owner.buildTimeRanges(this.range, this.time);
            this.views = new ArrayList();
            Iterator iterator = this.segments.iterator();

            while (iterator.hasNext()) {
                long[] item = (long[]) iterator.next();
                // Cancellation is checked before each view is built, so a cancelled task stops
                // early.
                if (this.cancelled) {
                    break;
                }
                TimeLineView v = this.owner.buildTimelineView(this.range, item[0], item[1]);
                // Ranges for which no view is built are skipped, so views can be shorter than
                // segments.
                if (v != null) {
                    this.views.add(v);
                }
            }
            this.owner.postDateCheck(this.segments);
        }

        // The UI step is posted on every path, including reuse and cancellation, so the updating
        // mark is always cleared.
        updateUi();
    }

    final TimelineController owner;
    boolean cancelled;
    /**
     * Each entry is a long[] whose index 0 and index 1 are passed to buildTimelineView as a
     * range's start and end.
     */
    ArrayList segments;
    Timeline range;
    long time;
    boolean notifyListener;
    boolean useLastPosition;
    /**
     * Stays null when cached ranges are reused, which tells TimelineUiUpdate to only rescroll.
     */
    ArrayList views;
}
