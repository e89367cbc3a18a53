/*
 * Builds the day cells for one month of a calendar grid and binds them to buttons. The constructor
 * calls populateCells once. It fills cells with strings shaped day-STATUS-month-year: leading
 * OTHER cells from the previous month, one cell for each day of the shown month, then trailing
 * OTHER cells for the next month. Each day's status comes from comparing it with the dialog's base
 * date, selectedTime and recordedTimes through isSelectedDate and isEventDate. getView splits each
 * string to set a button's text, colour, background, clickability and tag, and onClick parses that
 * tag back into the dialog's date, reports it to the listener and dismisses the dialog.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class DayGridAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "GridCellAdapter";
    private final Context context;

    private static final int START_DAY = 1;

    /**
     * Raw list of String cells in grid order, so a grid position is also the index that getCount,
     * getItem and getView use.
     */
    private final List cells;

    private int daysInMonth;
    private int selectedDay, selectedMonth;

    /**
     * Count of previous-month cells placed before day 1: 0 when the month starts on Sunday, up to
     * 6 for Saturday.
     */
    private int weekOffset;

    /**
     * Day string to Integer count, shown in num_events_per_day by getView; createEventMap fills it
     * with a new empty map.
     */
    private final HashMap eventCounts;
    /**
     * Supplies the base date, selectedTime, recordedTimes, time of day and listener, and receives
     * the clicked day, month and year.
     */
    final DateTimeSelectorPopupWindow dialog;
    private Button dayButton;
    private TextView eventCountView;
    private final String[] weekdayNames = {"Sun", "Mon", "Tue", "Wed", "Thu",
            "Fri", "Sat"};
    /**
     * Indexed by zero-based month; the entries are digits so the month part of a button tag parses
     * with Integer.parseInt in onClick.
     */
    private final String[] monthNames = {"1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10",
            "11", "12"};
    /**
     * February is listed with 28 days; populateCells adds the leap day itself.
     */
    private final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30,
            31, 30, 31};

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MMM-yyyy");

    /**
     * month is 1-based (1 to 12); any other value makes getMonthName throw
     * ArrayIndexOutOfBoundsException on the zero-based index. The cells are built before the event
     * map.
     */
    public DayGridAdapter(DateTimeSelectorPopupWindow dialog, Context context, int textViewResourceId,
                          int month, int year) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.cells = new ArrayList();
        populateCells(month, year);

        this.eventCounts = createEventMap(year, month);
    }

    private void populateCells(int month, int year) {
        // Zero-based month index used for every array lookup and for GregorianCalendar.
        int mm = month - 1;
        getMonthName(mm);
        this.daysInMonth = getDaysInMonth(mm);
        GregorianCalendar gc = new GregorianCalendar(year, mm, 1);

        int inm = 0, ipd = 0;
        int prevYear, nextYear;
        int defDaysInMonth;

        // Chooses the previous month's index (inm), its length and year, and the next month's
        // index (ipd) and year. December wraps to January of year + 1, and January wraps back to
        // December of year - 1.
        if (mm == 11) {
            defDaysInMonth = getDaysInMonth(mm - 1);

            inm = mm - 1;
            nextYear = year + 1;
            ipd = 0;
            prevYear = year;
        }
        else if (mm == 0) {
            defDaysInMonth = getDaysInMonth(11);

            inm = 11;
            prevYear = year - 1;
            ipd = 1;
            nextYear = year;
        }
        else {
            defDaysInMonth = getDaysInMonth(mm - 1);
            inm = mm - 1;
            prevYear = year;
            ipd = mm + 1;
            nextYear = year;
        }

        // Number of leading cells filled with days of the previous month
        this.weekOffset = gc.get(GregorianCalendar.DAY_OF_WEEK) - 1;

        // In a leap year February (month 2) gets 29 days, and when March is shown its leading
        // February cells count back from 29.
        if (gc.isLeapYear(gc.get(Calendar.YEAR)))
            if (month == 2)
                ++this.daysInMonth;
            else if (month == 3)
                ++defDaysInMonth;

        // Print Prev month days
        for (int i = 0; i < this.weekOffset; i++) {
            // Counts back so the last leading cell is the previous month's final day. Example: the
            // month starts on Wednesday (DAY_OF_WEEK 4), so weekOffset is 3, and a 30-day previous
            // month gives 28, 29, 30.
            Integer day = defDaysInMonth - this.weekOffset
                    + 1 + i;
            // OTHER cells carry the neighbouring month and year and are drawn greyed and not
            // clickable.
            this.cells.add(day.toString() + "-OTHER" + "-"
                    + getMonthName(inm) + "-" + prevYear);

        }

        // Print Current month days
        for (int i = START_DAY; i <= this.daysInMonth;

             i++) {
            Integer day = i;
            // Only the base date's month marks TODAY and the days after it specially; in any other
            // month each day is AVAILABLE or UNAVAILABLE from recordedTimes alone, with no
            // SELECTED marking. Here only the month is compared, and the year is checked inside.
            if (mm == (dialog.baseMonth - 1)) {
                // TODAY needs both the base day and the base year to match.
                if ((day == dialog.baseDay) && (year == dialog.baseYear)) {

                    this.cells.add(day.toString() + "-TODAY" + "-"
                            + getMonthName(mm) + "-" + year);
                }
                else {
                    if (day >= dialog.baseDay) {
                        // A day equal to the base day reaches this point only in another year,
                        // since the same year was already marked TODAY. It is then treated like an
                        // earlier day.
                        if ((day == dialog.baseDay) && (year != dialog.baseYear)) {
                            if (isSelectedDate(year, mm + 1, day)) {
                                if (isEventDate(year, mm + 1, day)) {
                                    this.cells.add(day.toString()
                                            + "-SELECTEDAVAIL" + "-"
                                            + getMonthName(mm) + "-" + year);
                                } else {
                                    this.cells.add(day.toString()
                                            + "-SELECTED" + "-"
                                            + getMonthName(mm) + "-" + year);
                                }
                                // continue skips the availability append below, so each day adds
                                // exactly one cell.
                                continue;
                            }

                            if (isEventDate(year, mm + 1, day)) {
                                this.cells.add(day.toString()
                                        + "-AVAILABLE" + "-"
                                        + getMonthName(mm) + "-" + year);
                            } else {
                                this.cells.add(day.toString()
                                        + "-UNAVAILABLE" + "-"
                                        + getMonthName(mm) + "-" + year);
                            }

                        } else {
                            // Days after the base day are unavailable unless selected
                            if (isSelectedDate(year, mm + 1, day)) {
                                if (isEventDate(year, mm + 1, day)) {
                                    this.cells.add(day.toString()
                                            + "-SELECTEDAVAIL" + "-"
                                            + getMonthName(mm) + "-" + year);
                                } else {
                                    this.cells.add(day.toString()
                                            + "-SELECTED" + "-"
                                            + getMonthName(mm) + "-" + year);
                                }

                                continue;
                            }

                            // Days after the base day in the base month stay UNAVAILABLE even when
                            // recordedTimes holds them, unless they are the selected date.
                            this.cells.add(day.toString() + "-UNAVAILABLE"
                                    + "-" + getMonthName(mm) + "-" + year);
                        }
                    } else {
                        // Days before the base day check the selection first, then recordedTimes.
                        if (isSelectedDate(year, mm + 1, day)) {
                            if (isEventDate(year, mm + 1, day)) {
                                this.cells.add(day.toString()
                                        + "-SELECTEDAVAIL" + "-"
                                        + getMonthName(mm) + "-" + year);
                            } else {
                                this.cells.add(day.toString()
                                        + "-SELECTED" + "-"
                                        + getMonthName(mm) + "-" + year);
                            }
                            continue;
                        }

                        if (isEventDate(year, mm + 1, day)) {
                            this.cells.add(day.toString()
                                    + "-AVAILABLE" + "-"
                                    + getMonthName(mm) + "-" + year);
                        } else {
                            this.cells.add(day.toString()
                                    + "-UNAVAILABLE" + "-"
                                    + getMonthName(mm) + "-" + year);
                        }

                    }
                }
            } else {
                // Outside the base month a selected day gets no SELECTED status.
                if (isEventDate(year, mm + 1, day)) {
                    this.cells.add(day.toString()
                            + "-AVAILABLE"
                            + "-" + getMonthName(mm) + "-" + year);

                } else {
                    this.cells.add(day.toString() + "-UNAVAILABLE"
                            + "-" + getMonthName(mm) + "-" + year);

                }

            }
        }

        // Print Next month days
        for (int i = 0; i < this.cells.size() % 7; i++) {
            // Trailing cells number the next month from 1 and are tagged OTHER with ipd and
            // nextYear.
            Integer day = (i + 1);
            this.cells.add(day.toString() + "-OTHER" + "-"
                    + getMonthName(ipd) + "-" + nextYear);

        }

    }


    /**
     * Converts selectedTime to calendar fields in the default time zone and makes the month
     * 1-based, to match the mm + 1 that callers pass.
     */
    private boolean isSelectedDate(int resutlYear, int resutlMonth, int resultDay) {

        boolean match = false;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dialog.selectedTime);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        if (year == resutlYear && month == resutlMonth && day == resultDay)
            match = true;

        return match;

    }

    /**
     * Returns a new empty map; year and month are not read.
     */
    private HashMap createEventMap(int year, int month) {

        HashMap recordedDates = new HashMap();

        return recordedDates;

    }

    /**
     * Linear scan of recordedTimes, comparing local calendar fields. Each entry must be a Long
     * because of the cast. The scan stops at the first match, and a null or empty list gives
     * false.
     */
    private boolean isEventDate(int resutlYear, int resutlMonth, int resultDay) {

        boolean match = false;

        if (dialog.recordedTimes != null
                && dialog.recordedTimes.size() != 0) {

            for (int i = 0; i < dialog.recordedTimes.size(); i++) {

                long time = (Long) dialog.recordedTimes.get(i);
                Calendar cal = Calendar.getInstance();

                cal.setTimeInMillis(time);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DATE);

                if (year == resutlYear
                        && month == resutlMonth && day == resultDay) {
                    match = true;
                    break;
                }


            }
        }

        return match;

    }

    private String getMonthName(int i) {
        return this.monthNames[i];
    }

    private String getWeekdayName(int i) {
        return this.weekdayNames[i];
    }

    private int getDaysInMonth(int i) {
        return this.daysPerMonth[i];
    }

    private void setSelectedDay(int i) {
        this.selectedDay = i;
    }


    public int getSelectedDay() {
        return this.selectedDay;
    }

    public String getCell(int i) {
        return (String) this.cells.get(i);
    }

    public int getSelectedMonth() {
        return this.selectedMonth;
    }

    public void setSelectedMonth(int i) {
        this.selectedMonth = i;
    }

    @Override
    public int getCount() {
        return this.cells.size();
    }

    @Override
    public Object getItem(int i) {
        return getCell(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the recycled row or inflates screen_gridcell. dayButton and eventCountView are
     * overwritten on every call, so they only hold the last bound row.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.screen_gridcell, parent, false);

        }
        //月份中的天数
        this.dayButton = (Button) row
                .findViewById(R.id.calendar_day_gridcell);

        this.dayButton.setOnClickListener(this);
        // Splitting on '-' gives day, status, month and year at indexes 0 to 3. This relies on no
        // part holding a '-'.
        String[] day_color = ((String) this.cells.get(position)).split("-");

        String theDay = day_color[0];

        String theMonth = day_color[2];
        String theYear = day_color[3];

        if ((!this.eventCounts.isEmpty()) && (this.eventCounts != null))

        {
            if (this.eventCounts.containsKey(theDay)) {

                this.eventCountView = (TextView) row
                        .findViewById(R.id.num_events_per_day);
                Integer numEvents = (Integer) this.eventCounts.get(theDay);
                this.eventCountView.setText(numEvents.toString());
            }
        }

        this.dayButton.setText(theDay);
        // The day-month-year tag is what onClick reads back.
        this.dayButton.setTag(theDay + "-" + theMonth + "-" + theYear);//点击day的标签，包括天，月，年


        // These are separate ifs, but each cell has exactly one status, so only one branch
        // applies.
        if (day_color[1].equals("OTHER")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_backgroud));
            this.dayButton.setClickable(false);
        }
        if (day_color[1].equals("AVAILABLE")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_date_available_text));
            this.dayButton.setClickable(true);
        }
        if (day_color[1].equals("UNAVAILABLE")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_date_unavailable_text));
            this.dayButton.setClickable(false);
        }

        // SELECTED keeps the unavailable colour and is not clickable; SELECTEDAVAIL differs only
        // in colour and clickability.
        if (day_color[1].equals("SELECTED")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_date_unavailable_text));
            this.dayButton.setBackgroundResource(R.drawable.selected);
            this.dayButton.setClickable(false);
        }
        if (day_color[1].equals("SELECTEDAVAIL")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_date_available_text));
            this.dayButton.setBackgroundResource(R.drawable.selected);
            this.dayButton.setClickable(true);
        }

        if (day_color[1].equals("TODAY")) {
            this.dayButton.setTextColor(this.dialog.activity.getResources()
                    .getColor(R.color.datetime_date_today));
            this.dayButton.setBackgroundResource(R.drawable.today);
            this.dayButton.setClickable(true);
        }
        return row;
    }

    @Override
    public void onClick(View view) {
        // Tag parts are read in order as day, month (1-based) and year; any extra parts are
        // ignored.
        String date_month_year = (String) view.getTag();

        String[] date_time = date_month_year.split("-");

        for (int i = 0; i < date_time.length; i++) {
            switch (i) {
                case 0:
                    dialog.day = Integer.parseInt(date_time[i]);
                    break;
                case 1:
                    dialog.month = Integer.parseInt(date_time[i]);
                    break;
                case 2:
                    dialog.year = Integer.parseInt(date_time[i]);
                    break;
                default:
                    break;
            }
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 becomes 2. The hour, minute and second come
        // from the dialog, in the default time zone.
        calendar.set(dialog.year, dialog.month - 1, dialog.day, dialog.hour, dialog.minute, dialog.second);
        long milli = calendar.getTimeInMillis();

        if (dialog.listener != null) {
            dialog.listener.onDateSelected(milli);
        }

        // The dialog is dismissed whether or not a listener is set.
        dialog.dismiss();
    }

}
