package com.cytaren.ipcam.widget;

/**
 * Receives the date picked in the day grid, before the dialog closes.
 */
public interface CalendarListener {
    /**
     * Called with the selected date.
     * @param milliseconds between the date and midnight, january 1, 1970 UTC
     */
    public void onDateSelected(long milliseconds);
}
