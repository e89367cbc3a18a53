/*
 * Describes one daily time range: a day of week, start and end times to the second, plus display
 * state, a view and a click listener. overlaps and crossesMidnight compare ranges by converting
 * them to seconds since midnight. A range whose end is earlier than its start runs past midnight.
 */
package com.cytaren.ipcam.data;

import android.view.View;

public class TimeRangeItem {

    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int UNSET = -1;

    private int id = UNSET;
    private String label;
    
    private int dayOfWeek;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int startSecond;
    private int endSecond;

    /**
     * These four default to UNSET and are only stored and returned here.
     */
    private int lastStatus = UNSET;
    private int state = UNSET;
    private int mode = UNSET;
    private int flag = UNSET;

    private View.OnClickListener clickListener;
    private View view;

    public TimeRangeItem(int id, String label, int dayOfWeek, int startHour, int startMinute, int endHour, int endMinute) {
        this.id = id;
        this.label = label;
        this.dayOfWeek = dayOfWeek;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        // Seconds start at zero with this constructor.
        this.startSecond = 0;
        this.endSecond =0;
    }
    
    public TimeRangeItem(int id, String label, int dayOfWeek, int startHour, int startMinute,int startsec, int endHour, int endMinute,int endsec) {
        this.id = id;
        this.label = label;
        this.dayOfWeek = dayOfWeek;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.startSecond = startsec;
        this.endSecond =endsec;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setView(View view) {
        this.view = view;
    }



    /**
     * Tests containment rather than partial intersection. It is true when both ranges cross
     * midnight or neither does and the new range lies within this one. It is also true when only
     * this one crosses midnight and the new one lies in its part before or after midnight. For
     * example, this 22:00-02:00 and new 23:00-23:30 give 79200 <= 82800 and 84600 < 86400, so
     * true. This 08:00-10:00 and new 09:00-11:00 give false.
     */
    public boolean overlaps(TimeRangeItem newItem) {
        int newStartSecond =    newItem.getStartHour() * MINUTES_PER_HOUR * SECONDS_PER_MINUTE
                        + newItem.getStartMinute() * SECONDS_PER_MINUTE
                        + newItem.getStartSecond();
        int newEndSecond = newItem.getEndHour() * MINUTES_PER_HOUR * SECONDS_PER_MINUTE
                        + newItem.getEndMinute() * SECONDS_PER_MINUTE
                        + newItem.getEndSecond();
        int myStartSecond = this.startHour * MINUTES_PER_HOUR * SECONDS_PER_MINUTE
                        + this.startMinute * SECONDS_PER_MINUTE
                        + this.startSecond;
        int myEndSecond = this.endHour  * MINUTES_PER_HOUR * SECONDS_PER_MINUTE
                        + this.endMinute * SECONDS_PER_MINUTE
                        + this.endSecond;
        // Because && binds tighter than ||, this reads as (same crossing and contained) or (only
        // this crosses and the new range fits one side of midnight). A new range that crosses
        // midnight is never matched inside one that does not.
        return 
            ((       newItem.crossesMidnight() && this.crossesMidnight())
             || (! newItem.crossesMidnight() && ! this.crossesMidnight() ))
        && (myStartSecond <= newStartSecond && newEndSecond <= myEndSecond)
        || (    !newItem.crossesMidnight() &&  this.crossesMidnight())
        && (
               (newStartSecond >= 0 && newEndSecond <= myEndSecond)
               || (myStartSecond <= newStartSecond && newEndSecond < HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE)
        );
    }

    public int getId() {
        return id;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getLabel() {
        return label;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public View getView() {
        return view;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public int getState() {
        return state;
    }

    public int getMode() {
        return mode;
    }

    public int getFlag() {
        return flag;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }
    
    public int getStartSecond() {
        return startSecond;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }
    
    public int getEndSecond() {
        return endSecond;
    }
    
    public String format() {
        // No zero padding: 9:05 to 17:30 prints "9:5:0-17:30:0".
        return startHour +":"+ startMinute +":"+  startSecond +"-"+ endHour +":"+ endMinute +":"+ endSecond;
    }

    public int durationMinutes() {
        // Ignores seconds and goes negative for a range past midnight: 22:00-02:00 gives (2-22)*60
        // = -1200.
        return (getEndHour() - getStartHour()) * 60 +  (getEndMinute() - getStartMinute());
    }
    
    public int durationSeconds() {
        // Same rule with seconds included: 10:00:30-10:01:00 gives 60-30 = 30.
        return (getEndHour() - getStartHour()) * 60 * 60 + (getEndMinute() - getStartMinute())*60 + getEndSecond() - getStartSecond();
    }

    public boolean crossesMidnight() {
        // Compares hour, then minute, then second; equal start and end count as not crossing.
        return (endHour - startHour < 0)
            || (endHour - startHour == 0 && endMinute - startMinute < 0)
            || (endHour - startHour == 0 && endMinute - startMinute == 0 && endSecond - startSecond < 0);
    }
    
}
