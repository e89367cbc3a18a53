/*
 * Converts between epoch milliseconds and text in four fixed patterns (date, time, date-time, and
 * date-time with AM/PM), all in the US locale and the default time zone. Private helpers route
 * each DateFormatType to its formatter. resolveTime joins a camera's time-of-day text with a date
 * taken from one of two timestamps. The formatters belong to the instance and can be replaced
 * through the setters, which changes every later parse and format that uses them.
 */
package com.cytaren.ipcam.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    private SimpleDateFormat dateTimeAmPmFormat = new SimpleDateFormat("yyyy/MM/dd h:mm:ss a", Locale.US);

    /**
     * Picks the formatter for the type and parses str into epoch milliseconds; text that holds
     * only a time parses as that time on the epoch day in the default zone.
     */
    private long parseWithType(DateFormatType type, String str) {
        Date date = null;
        SimpleDateFormat formatter = null;
        switch (type) {
            case YMD:
                formatter = this.dateFormat;
                break;
            case HMS:
                formatter = this.timeFormat;
                break;
            case YMDHMS:
                formatter = this.dateTimeFormat;
                break;
            case YMDHMSA:
                formatter = this.dateTimeAmPmFormat;
                break;
        }
        try {
            date = formatter.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private String formatWithType(DateFormatType type, long millis) {
        String formattedDate = "";
        switch (type) {
            case YMD:
                formattedDate = this.dateFormat.format(new Date(millis));
                break;
            case HMS:
                formattedDate = this.timeFormat.format(new Date(millis));
                break;
            case YMDHMS:
                formattedDate = this.dateTimeFormat.format(new Date(millis));
                break;
            case YMDHMSA:
                formattedDate = this.dateTimeAmPmFormat.format(new Date(millis));
                break;
        }
        return formattedDate;
    }

    /**
     * Midnight of the date that contains millis, found by formatting to yyyy/MM/dd and parsing the
     * result back.
     */
    private long dateMillis(long millis) {
        return parseWithType(DateFormatType.YMD, formatDateOnly(millis));
    }

    /**
     * The time of day of millis placed on the epoch day, found by a round trip through HH:mm:ss,
     * so it compares directly with a parsed time-only string.
     */
    private long timeMillis(long millis) {
        return parseWithType(DateFormatType.HMS, formatTimeOnly(millis));
    }

    private String formatDateOnly(long millis) {
        return formatWithType(DateFormatType.YMD, millis);
    }

    private String formatTimeOnly(long millis) {
        return formatWithType(DateFormatType.HMS, millis);
    }

    private String formatAmPm(long millis) {
        return formatWithType(DateFormatType.YMDHMSA, millis);
    }

    /**
     * The getters return the formatter itself, so changing it also changes this object's output.
     */
    public SimpleDateFormat getDateFormat() {
        return this.dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public SimpleDateFormat getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(SimpleDateFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public SimpleDateFormat getDateTimeAmPmFormat() {
        return this.dateTimeAmPmFormat;
    }

    public void setDateTimeAmPmFormat(SimpleDateFormat dateTimeAmPmFormat) {
        this.dateTimeAmPmFormat = dateTimeAmPmFormat;
    }

    /**
     * If the camera's time of day is later than that of connectTime, the date comes from
     * connectTime; otherwise it comes from cameraTime. Both parsed parts carry the zone shift, so
     * the last step adds it back once. In UTC+8, 10:00:00 parses to 7,200,000, and the date part
     * is UTC midnight minus 28,800,000; adding getOffset(0), which is 28,800,000, gives 10:00
     * local on that date.
     */
    public long resolveTime(long connectTime, long cameraTime, String cameraTimeText) {
        long resolvedTime = parseWithType(DateFormatType.HMS, cameraTimeText);
        if (resolvedTime > timeMillis(connectTime)) {
            resolvedTime += dateMillis(connectTime);
        } else {
            resolvedTime += dateMillis(cameraTime);
        }
        return resolvedTime + ((long) TimeZone.getDefault().getOffset(0));
    }

    public long parseDateTime(String dateTime) {
        return this.parseWithType(DateFormatType.YMDHMS, dateTime);
    }

    public String formatTime(long millis) {
        return formatTimeOnly(millis);
    }

    public String formatDateTimeAmPm(long millis) {
        return formatAmPm(millis);
    }
}
