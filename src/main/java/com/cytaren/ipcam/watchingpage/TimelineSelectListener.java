/*
 * Applies the timeline scale chosen in the scale dialog. It sets the scale label to the matching
 * string, passes the scale to the timeline controller when one exists, and dismisses the dialog
 * after any tap.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

class TimelineSelectListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        String tvStr = null;
        // FiveMin is the fallback scale.
        Timeline timeline = Timeline.FiveMin;

        int id = v.getId();
        switch (id) {
            // A tap on any other id clears the label and still applies FiveMin.
            default:
                tvStr = "";
                timeline = Timeline.FiveMin;
                break;
            case R.id.dialog_timeline_select_1day:
                timeline = Timeline.OneDay;
                tvStr = this.activity.getString(R.string.timeline_1day);
                break;
            case R.id.dialog_timeline_select_1hour:
                timeline = Timeline.OneHour;
                tvStr = this.activity.getString(R.string.timeline_1hour);
                break;
            case R.id.dialog_timeline_select_5min:
                timeline = Timeline.FiveMin;
                tvStr = this.activity.getString(R.string.timeline_5min);
        }

        ((TextView) this.activity.findViewById(R.id.watch_timeline_select_text)).setText(tvStr);

        if (this.activity.timelineController != null) {
            this.activity.timelineController.setScale(timeline);
        }

        // The dialog is dismissed on every path, including the fallback.
        this.dialog.dismiss();
    }

    TimelineSelectListener(WatchCameraActivity watchCameraActivity, Dialog dialog) {
        this.activity = watchCameraActivity;
        this.dialog = dialog;
    }

    final WatchCameraActivity activity;
    private final Dialog dialog;
}
