/*
 * Finishes a TimelineLoadTask on the UI thread. If the task was not cancelled, it replaces the
 * scroll layout's timeline views with the newly built ones and caches their ranges and scale on
 * the controller. It then scrolls to the requested time or to the kept stampTime and notifies the
 * controller's callback. In every case it clears the scroll view's updating mark that the task
 * set.
 */
package com.cytaren.ipcam.watchingpage;

import android.widget.LinearLayout;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.TimeLineView;

import java.util.ArrayList;

class TimelineUiUpdate implements Runnable {

    @Override
    public void run() {
        // A cancelled load changes nothing but still reaches the final step that clears the
        // updating mark.
        if (!this.loader.cancelled) {
            // views is null when the task reused cached ranges. Only the scroll position is
            // updated then.
            if (this.loader.views != null) {
                if (this.loader.owner.scrollLayout != null) {
                    this.loader.owner.scrollLayout.removeAllViews(); //移除就背景圖
                }
                for (int i = 0; i < this.loader.views.size(); i++) {
                    TimeLineView timelineView = (TimeLineView) this.loader.views.get(i);
                    // Only the last view gets scrollListener, so it fires once the final piece of
                    // the strip has been laid out.
                    if (i == -1 + this.loader.views.size()) { //如果是最後一張
                        timelineView.setLayoutListener(this.loader.owner.scrollListener);
                    }

                    int totalWidth = timelineView.getTotalWidth();
                    // Each view is as wide as its own total width, and -1 is MATCH_PARENT for the
                    // height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, -1);
                    if (this.loader.owner.scrollLayout != null) {
                        this.loader.owner.scrollLayout.addView(timelineView, params); //增加背景圖
                    }
                }
                if (this.loader.owner.scrollView != null) {
                    this.loader.owner.scrollView.adaptTimeLineConfig2(); //更新背景圖
                }
                // The ranges and scale are cached only after a rebuild. The next TimelineLoadTask
                // compares against them to decide whether it can reuse the data.
                this.loader.owner.timeRanges = this.loader.segments;
                this.loader.owner.pendingScale = this.loader.range;
                Logger.info("LONG RUN", "timelineList update OK");
            }

            int tsxScrollPos;
            if (this.loader.useLastPosition) { //刻度還是留在目前的燁面
                // When following live, the scroll goes to the existing stampTime and no
                // time-change callback is sent.
                tsxScrollPos = this.loader.owner.timeToPixel(this.loader.range, this.loader.owner.firstStart((ArrayList) null), this.loader.owner.stampTime); //刻度換算為 Pixel
            } else {
                tsxScrollPos = this.loader.owner.timeToPixel(this.loader.range, this.loader.owner.firstStart((ArrayList) null), this.loader.time);
                // Otherwise the requested time becomes the new stampTime and is reported through
                // onTimeChanged before scrolling.
                this.loader.owner.stampTime = this.loader.time;
                if (this.loader.owner.callback != null) {
                    this.loader.owner.callback.onTimeChanged(this.loader.time);
                }
            }
            if (this.loader.owner.scrollView != null) {
                this.loader.owner.scrollView.scrollToCenter2(tsxScrollPos);
            }
            // onTimeAndScale is sent only for loads created with seeking set.
            if ((this.loader.notifyListener) && (this.loader.owner.callback != null)) {
                this.loader.owner.callback.onTimeAndScale(this.loader.time, this.loader.range);
            }
        }

        // This always runs, so the mark set at the start of TimelineLoadTask.run is cleared.
        if (this.loader.owner.scrollView != null) {
            this.loader.owner.scrollView.setUpdatingTimeline(false);
        }
    }

    TimelineUiUpdate(TimelineLoadTask loadTask) {
        this.loader = loadTask;
    }

    final TimelineLoadTask loader;
}
