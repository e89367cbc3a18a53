/*
 * Handles a date picked in the calendar widget. It moves the timeline to that time when a timeline
 * controller exists, then points the date arrow back down.
 */
package com.cytaren.ipcam.watchingpage;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CalendarListener;

class TimelineChangeListener implements CalendarListener {

    @Override
    public void onDateSelected(long time) {
        if (this.activity.timelineController != null) {
            this.activity.timelineController.onTimeChanged(time);
        }
        // The arrow is reset even when there is no timeline controller, matching the down arrow
        // ControlClickListener sets when the popup closes.
        this.activity.dateArrowImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.drop_down_arrow_seletor));
    }

    TimelineChangeListener(WatchCameraActivity activity) {
        this.activity = activity;
    }

    final WatchCameraActivity activity;
}
