/*
 * Handles a day picked in the calendar view. It logs the picked day and writes that day, at local
 * midnight, into the activity's date text using the activity's own date formatter.
 */
package com.cytaren.ipcam.watchingpage;

import android.util.Log;
import android.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CalendarDateListener implements CalendarView.OnDateChangeListener {

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        Log.i(this.activity.logTag, "Calendar Select Date" + year + "/" + month + "/" + day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a (zzz)", Locale.US);
        // Date(int, int, int) counts years from 1900
        Date date = new Date(year - 1900, month, day);
        String dateStr = sdf.format(date);

        String camera = this.activity.camera.getTimezone();
        // If the camera timezone string is shorter than four characters, substring throws here,
        // before the date text is updated.
        String region = camera.substring(1, 4);

        StringBuffer sb = new StringBuffer();
        sb.append(dateStr).append("(UTC").append(region).append(":00)");

        date = new Date(year - 1900, month, day);

        // The year offset and zero-based month from CalendarView match what Date(int, int, int)
        // expects. For example, picking 5 March 2024 arrives as (2024, 2, 5) and becomes new
        // Date(124, 2, 5).
        this.activity.dateText.setText(this.activity.formatDate(date.getTime()));
    }

    CalendarDateListener(WatchCameraActivity activity) {
        this.activity = activity;
    }

    final WatchCameraActivity activity;
}
