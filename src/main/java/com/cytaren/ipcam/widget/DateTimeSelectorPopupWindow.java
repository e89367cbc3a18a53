/*
 * Presents a full-screen month calendar popup that fetches, for a device, the days listed for the
 * shown month, and reports a time to a listener when closed. Three sets of date fields are kept:
 * the selected time, whose year and month also track the month on screen; a base time; and a start
 * time dayOffset days before the base. Showing a month runs refreshCalendar, which builds that
 * month's date range and hands it to FetchRecordedDatesRunnable on a new thread. That runnable
 * fills recordedTimes and calls showMonth, which posts ShowMonthRunnable to the UI thread to
 * rebuild the day grid. Helper classes in the package read the package-private fields directly.
 */
package com.cytaren.ipcam.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateTimeSelectorPopupWindow extends PopupWindow implements OnClickListener {
	/**
	 * Epoch milliseconds handed to the listener when the popup is dismissed; the month arrow
	 * buttons leave it unchanged.
	 */
	long selectedTime = 0;
	private long baseTime = 0;
	private long startTime = 0;
	private int dayOffset = 0; // 1 = 1 day, 2 = 2 days, 3 = 3 days, and so on...
	/**
	 * Month is 1-based here (January is 1), unlike Calendar.MONTH. Year and month also name the
	 * month the grid currently shows.
	 */
	int year=0, month=0, day= 0, hour=0, minute=0, second=0;
	int baseYear=0, baseMonth=0, baseDay=0;
	private int baseHour=0, baseMinute=0, baseSecond=0;
	private int startYear=0, startMonth=0, startDay=0, startHour=0, startMinute=0, startSecond=0;
	private static final String TAG="DateTimeSelectorPopupWindow";
	/**
	 * FetchRecordedDatesRunnable fills this on its worker thread with the local-midnight
	 * milliseconds of each day the server lists. It is cleared at the start of every fetch.
	 */
	ArrayList recordedTimes=null;
	Activity activity;
	private String deviceId=null;

	// for calendar
	Calendar calendar;
	/**
	 * Stand-alone full month name, a comma and a four-digit year, used for the header text.
	 */
	private static final String MONTH_FORMAT = "LLLL, yyyy";
	private ImageView prevMonthButton, nextMonthButton;
	TextView currentMonthView;
	private GridView weekGrid;
	GridView dayGrid;
	private LinearLayout dismissArea;
	private WeekHeaderAdapter weekAdapter;
	DayGridAdapter dayAdapter;
	CalendarListener listener;
	
	public DateTimeSelectorPopupWindow(Activity a){
		super(a.getLayoutInflater().inflate(R.layout.my_calendar_view, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.activity = a;

		recordedTimes=new ArrayList();
		
		// get current date
		View v = this.getContentView();
		setTouchable(true);
		// Overrides the focusable flag passed to the super constructor above, while setTouchable
		// keeps touches accepted.
		setFocusable(false);

		calendar = Calendar.getInstance();
		// With this constructor the selected, base and start times all equal the current moment,
		// since dayOffset stays 0.
		selectedTime = baseTime = startTime = calendar.getTimeInMillis();
		day = baseDay = startDay = calendar.get(Calendar.DAY_OF_MONTH);
		month = baseMonth = startMonth = calendar.get(Calendar.MONTH) + 1;
		year = baseYear = startYear = calendar.get(Calendar.YEAR);
		hour = baseHour = startHour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = baseMinute = startMinute = calendar.get(Calendar.MINUTE);
		second = baseSecond = startSecond = calendar.get(Calendar.SECOND);
		
		// set the previous month button
		prevMonthButton = (ImageView) v.findViewById(R.id.prevMonth);
		prevMonthButton.setOnClickListener(this);
		currentMonthView = (TextView) v.findViewById(R.id.currentMonth);
		SimpleDateFormat dateFormat = new SimpleDateFormat(MONTH_FORMAT);
		currentMonthView.setText(dateFormat.format(calendar.getTime()));
		nextMonthButton = (ImageView) v.findViewById(R.id.nextMonth);
		nextMonthButton.setOnClickListener(this);
		nextMonthButton.setRotation(180);
		
		weekGrid = (GridView) v.findViewById(R.id.calendarWeek);
		weekAdapter = new WeekHeaderAdapter(this, activity,
				R.id.weekly_num);
		weekAdapter.notifyDataSetChanged();
		weekGrid.setAdapter(weekAdapter);

		dayGrid = (GridView) v.findViewById(R.id.calendar);
		dayAdapter = new DayGridAdapter(this, activity,
				R.id.calendar_day_gridcell, month, year);
		dayAdapter.notifyDataSetChanged();
		dayGrid.setAdapter(dayAdapter);

		// invisible area to allow pressing somewhere in the popup to close popup
		dismissArea = (LinearLayout) v.findViewById(R.id.dummyLayout);
		// This constructor uses DummyLayoutClickListener for the dismiss area; both listener
		// classes report selectedTime and then dismiss.
		dismissArea.setOnClickListener(new DummyLayoutClickListener(this));
		
		// Starts the first fetch. The grid adapter set just above is replaced once the fetch
		// result reaches showMonth.
		refreshCalendar();
	}

	/**
	 * selectedTimeInMillis picks the month shown first, curTimeInMillis becomes the base time, and
	 * numDays sets how many days before the base the start time lies.
	 */
	public DateTimeSelectorPopupWindow(Activity a, String devId, long selectedTimeInMillis, int numDays, long curTimeInMillis){
		super(a.getLayoutInflater().inflate(R.layout.my_calendar_view, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.activity = a;
		this.deviceId = devId;
		
		recordedTimes=new ArrayList();

		// get current date
		View v = this.getContentView();
		selectedTime = selectedTimeInMillis;
		dayOffset = numDays;
		setTouchable(true);
		setFocusable(false);

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(selectedTime);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		
		Calendar calendarBase = Calendar.getInstance();
		baseTime = curTimeInMillis;
		calendarBase.setTimeInMillis(baseTime);
		baseDay = calendarBase.get(Calendar.DAY_OF_MONTH);
		baseMonth = calendarBase.get(Calendar.MONTH) + 1;
		baseYear = calendarBase.get(Calendar.YEAR);
		baseHour = calendarBase.get(Calendar.HOUR_OF_DAY);
		baseMinute = calendarBase.get(Calendar.MINUTE);
		baseSecond = calendarBase.get(Calendar.SECOND);

		// calculate the starting time
		startTime = baseTime - (dayOffset * 24 * 60 * 60 * 1000L);
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.setTimeInMillis(startTime);
		startDay = calendarStart.get(Calendar.DAY_OF_MONTH);
		startMonth = calendarStart.get(Calendar.MONTH) + 1;
		startYear = calendarStart.get(Calendar.YEAR);
		startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
		startMinute = calendarStart.get(Calendar.MINUTE);
		startSecond = calendarStart.get(Calendar.SECOND);
		
		// set the previous month button
		prevMonthButton = (ImageView) v.findViewById(R.id.prevMonth);
		prevMonthButton.setOnClickListener(this);
		currentMonthView = (TextView) v.findViewById(R.id.currentMonth);
		SimpleDateFormat dateFormat = new SimpleDateFormat(MONTH_FORMAT);
		currentMonthView.setText(dateFormat.format(calendar.getTime()));
		nextMonthButton = (ImageView) v.findViewById(R.id.nextMonth);
		nextMonthButton.setOnClickListener(this);
		nextMonthButton.setRotation(180);
		
		weekGrid = (GridView) v.findViewById(R.id.calendarWeek);
		weekAdapter = new WeekHeaderAdapter(this, activity,
				R.id.weekly_num);
		weekAdapter.notifyDataSetChanged();
		weekGrid.setAdapter(weekAdapter);

		dayGrid = (GridView) v.findViewById(R.id.calendar);
		dayAdapter = new DayGridAdapter(this, activity,
				R.id.calendar_day_gridcell, month, year);
		dayAdapter.notifyDataSetChanged();
		dayGrid.setAdapter(dayAdapter);

		// invisible area to allow pressing somewhere in the popup to close popup
		dismissArea = (LinearLayout) v.findViewById(R.id.dummyLayout);
		dismissArea.setOnClickListener(new DismissPopupClickListener(this));
		
		refreshCalendar();
	}
	
	/**
	 * Builds the shown month's first-second and last-second strings in yyyy/MM/dd HH:mm:ss form
	 * and starts the fetch. The screen updates only later, from showMonth.
	 */
	private void refreshCalendar() {	
		// get all events for the given month
		
		// get the start day of the month, e.g. 2013/05/01 00:00:00
		String startDate = String.format("%04d/%02d/%02d 00:00:00", year, month, 1);

		// get the last day of the month, e.g. 2013/05/30 23:59:59
		Calendar mycal = Calendar.getInstance();			
		mycal.set(year, month-1, 1, 0, 0, 0);
		// getActualMaximum gives that month's real length, e.g. 28 or 29 for month 2 depending on
		// leap year, and 30 for month 4.
		int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);		
		String endDate = String.format("%04d/%02d/%02d 23:59:59", year, month, daysInMonth);
		fetchRecordedDates(deviceId,startDate,endDate);
	}

	// call this when finishing getting data from server
	final void showMonth(int month, int year) {
		activity.runOnUiThread(new ShowMonthRunnable(this, year, month));
	}

	void logDate(String str) {
		Log.d(TAG, "date = " + str);
	}
	
	/**
	 * A new thread is started on every call, so each refresh sends its own request.
	 */
	private void fetchRecordedDates(final String deviceId, final String startDate, final String endDate) {
		new Thread(new FetchRecordedDatesRunnable(this, deviceId, startDate, endDate)).start();
	}
	
	// popup calendar
	public void setOnDateSelectedListener(CalendarListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the two arrow buttons are handled. Each shifts year and month and refetches, leaving
	 * the day fields and selectedTime as they were. Example: from month 1 the previous arrow gives
	 * month 12 of the year before, and from month 12 the next arrow gives month 1 of the next
	 * year.
	 */
	@Override
	public void onClick(View v) {
		if (v == prevMonthButton) {
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			refreshCalendar();
		}
		if (v == nextMonthButton) {
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			refreshCalendar();
		}
	}
}
