package com.cytaren.ipcam.widget;

import com.abilitycorp.cloudcam.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ShowMonthRunnable implements Runnable {
    private final int year;
    private final int month;
    final DateTimeSelectorPopupWindow popup;
    
    ShowMonthRunnable(DateTimeSelectorPopupWindow dateTimeSelectorPopupWindow, int year, int month) {
        this.popup = dateTimeSelectorPopupWindow;
        this.year = year;
        this.month = month;
    }

    @Override
    public void run() {
        // Runs on the UI thread. A fresh adapter is built for the given month. The header calendar
        // keeps its day of month, capped at the month's last day, while month, 1-based here, is
        // turned into Calendar's 0-based month.
        popup.dayAdapter = new DayGridAdapter(popup, popup.activity,
                R.id.calendar_day_gridcell, month, year);
        
        // Set current month
        int day = popup.calendar.get(Calendar.DAY_OF_MONTH);
        popup.calendar.set(year,month-1,1);
        popup.calendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day, popup.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        SimpleDateFormat dateFormat = new SimpleDateFormat("LLLL, yyyy");
        popup.currentMonthView.setText(dateFormat.format(popup.calendar.getTime()));

        popup.dayAdapter.notifyDataSetChanged();
        popup.dayGrid.setAdapter(popup.dayAdapter);
    }
}
