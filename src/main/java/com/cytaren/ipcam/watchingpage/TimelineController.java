/*
 * Coordinates a scrollable camera timeline. It keeps the stamp time and scale, converts times to
 * scroll pixels and back, and builds timeline views filled with recording and event areas from the
 * local store. Work runs on three HandlerThreads: the update-DB thread syncs days via
 * DateCheckTask, the click thread resolves taps via TimelineClickTask, and the timeline thread
 * reloads views via TimelineUpdateHandler. onCameraStatus starts them, and callTimelineUpdate,
 * postDateCheck and onTimelineClick do nothing while their handler is null. release stops them.
 * Times are held on the camera clock that toLocalTime produces.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.RecordingEventStore;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.AlarmType;
import com.cytaren.ipcam.widget.IndicatorScrollView;
import com.cytaren.ipcam.widget.TimeLineCallback;
import com.cytaren.ipcam.widget.TimeLineView;
import com.cytaren.ipcam.widget.ViewportListener;
import com.abilitycorp.cloudcam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public class TimelineController implements TimeLineCallback {

	static String logTag = "TimelineController";
	private static TimelineController instance = null;
	private static View.OnClickListener clickListener = null;

	/**
	 * Creates the instance on the first call only, so later activities are ignored, but each call
	 * replaces the static listener attached to timeline items.
	 */
	public static TimelineController getInstance(Activity activity, View.OnClickListener cl) {
		if (instance == null) {
			instance = new TimelineController(activity);
		}

		clickListener = cl;
		return instance;
	}

	/**
	 * 
	 * updateDBThread Part
	 * 
	 */
	protected HandlerThread updateDbThread = null;
	protected Handler updateDbHandler = null;

	private void startUpdateThread() {

		if (updateDbThread == null) {
			updateDbThread = new HandlerThread(this.getClass().getSimpleName() + "updateDBThread");
		}

		updateDbThread.start();
		// The handler is bound to this thread's looper, so posted tasks run one at a time in post
		// order, off the UI thread.
		updateDbHandler = new Handler(updateDbThread.getLooper());
	}

	private void stopUpdateThread() {
		if (updateDbHandler != null) {
			updateDbHandler = null;
		}

		if (updateDbThread != null) {
			updateDbThread.interrupt();
			// The handler reference is dropped first so nothing new is posted, and quitSafely lets
			// messages that are already due finish before the looper ends.
			updateDbThread.quitSafely();
			updateDbThread = null;
		}
	}

	protected HandlerThread clickThread = null;
	protected Handler clickHandler = null;

	private void stopClickThread() {
		if (clickHandler != null) {
			clickHandler = null;
		}

		if (clickThread != null) {
			clickThread.interrupt();
			clickThread.quitSafely();
			clickThread = null;
		}
	}

	private void startClickThread() {
		if (clickThread == null) {
			clickThread = new HandlerThread(this.getClass().getSimpleName() + "ClickThread");
		}

		clickThread.start();
		clickHandler = new Handler(clickThread.getLooper());
	}

	/**
	 * 
	 * updateTimelineThread part
	 * 
	 */
	protected HandlerThread timelineThread = null;
	protected Handler timelineHandler = null;
	TimelineLoadTask updateTask = null;

	private void stopTimelineThread() {

		if (updateTask != null) {
			updateTask.cancel();
		}

		if (timelineHandler != null) {
			timelineHandler = null;
		}

		if (timelineThread != null) {
			timelineThread.interrupt();
			timelineThread.quitSafely();
			timelineThread = null;
		}
	}

	private void startTimelineThread() {

		// Starts a thread only when none exists, so repeated calls from refresh and onCameraStatus
		// start nothing new.
		if (timelineThread == null) {
			timelineThread = new HandlerThread(this.getClass().getSimpleName() + "UpdateTimelineThread");
			timelineThread.start();
			timelineHandler = new TimelineUpdateHandler(this, timelineThread.getLooper());
		}

	}

	/**
	 * Posts a load request to the timeline thread. Unless removeMessage is true, pending requests
	 * are removed and the running load is cancelled, so the newest time wins. callBlock travels as
	 * needCallback and updateScrollView as scrollToStampTime.
	 */
	final void callTimelineUpdate(final long getTime, final boolean callBlock, final boolean updateScrollView,
			final boolean removeMessage) {

		if (timelineHandler != null) {

			if (!removeMessage) {
				timelineHandler.removeMessages(updateWhat);
				if (updateTask != null) {
					updateTask.cancel();
				}
			}

			Message mMessage = new Message();
			mMessage.what = updateWhat;
			Bundle mBundle = new Bundle();
			mBundle.putLong(keySpecificTime, getTime);
			mBundle.putBoolean(keyNeedCallback, callBlock);
			mBundle.putBoolean(keyScrollToStampTime, updateScrollView);
			mMessage.setData(mBundle);
			timelineHandler.sendMessage(mMessage);
		}
	}

	/**
	 * Outside manual mode, overlays recording areas and then event areas for the current camera.
	 * Each event row holds start and end at 0 and 1, a label at 2 and an alarm type name at 3. An
	 * unmatched name stays MotionDetect.
	 */
	final TimeLineView buildTimelineView(Timeline time, long startTime, long endTime) {
		TimeLineView timelineView = createScaleView(time, startTime, endTime);

		if (!manualMode && timelineView != null) {
			CameraInfo currentCamera = CameraController.getInstance().getCurrentCamera();
			String hostname = currentCamera.getDeviceId();
			long getTimeSpan = time.getIntervalSeconds() * 1L;

			ArrayList<String[]> scheduleArea = dataManager.getRecordingArea(hostname, getTimeSpan, startTime, endTime);
			for (String[] ranges : scheduleArea) {
				timelineView.addEventByTime("", AlarmType.Recording, clickListener, ranges[0], ranges[1]);
			}

			ArrayList<String[]> eventArea = dataManager.getEventArea(hostname, time, startTime, endTime);
			for (String[] ranges : eventArea) {
				AlarmType type = AlarmType.MotionDetect;

				if (ranges[3].equals(AlarmType.MotionDetect.toString())) {
					type = AlarmType.MotionDetect;
				} else if (ranges[3].equals(AlarmType.Disconnect.toString())) {
					type = AlarmType.Disconnect;
				} else if (ranges[3].equals(AlarmType.Multi.toString())) {
					type = AlarmType.Multi;
				}

				timelineView.addEventByTime(ranges[2], type, clickListener, ranges[0], ranges[1]);
			}
		}

		return timelineView;
	}

	/**
	 * Message code and bundle keys that TimelineUpdateHandler reads back through these same
	 * fields.
	 */
	final int updateWhat = 11266;
	final String keySpecificTime = "specificTime";
	final String keyNeedCallback = "needCallback";
	final String keyScrollToStampTime = "scrollToStampTime";
	/**
	 * Preferences file of per-camera sync times, keyed by device id followed by the day text.
	 */
	private final static String prefsName = "timeline_data";

	private Timer m_TimelineUpdateTimer;
	RecordingEventStore dataManager = null;

	/**
	 * Cell counts per scale read by getCellCount; manual mode uses customCount for every scale.
	 */
	private int customCount = 1;
	private int fiveMinCount = 12;
	private int oneHourCount = 6;
	private int oneDayCount = 6;

	// long[] { start, end } ranges shown on the timeline
	ArrayList timeRanges = null;
	IndicatorScrollView scrollView = null;
	LinearLayout scrollLayout = null;

	Timeline scale = Timeline.FiveMin;
	Timeline pendingScale = Timeline.FiveMin;

	/**
	 * Static and set by readScreenSize; scaleWidthPx and both pixel conversions scale by it.
	 */
	static int screenWidth = 0;
	private int screenHeight = 0;
	private int timelineHeight = 0;
	TimelineCallback callback = null;
	/**
	 * Millisecond time at the timeline centre on the camera clock, written from the UI, timer and
	 * worker threads.
	 */
	long stampTime = 0;
	/**
	 * Ticks since the last auto-date reload; AutoDateTask resets it at scale.getRangeCount().
	 */
	int autoTickCount = 0;
	Activity activity = null;
	/**
	 * Half-width in pixels of the tap window that TimelineClickTask searches.
	 */
	int clickRangePx = 50;
	boolean clickInProgress = false;

	private boolean manualMode = false;
	/**
	 * When set, the next handleCameraStatus skips its reload once and only reports time and scale.
	 */
	private boolean suppressUpdate = false;
	boolean callbackEnabled = true;

	ViewportListener scrollListener = new TimelineScrollListener(this);

	public TimelineController(Activity activity) {
		super();
		this.activity = activity;
		dataManager = new RecordingEventStore(activity);

		readScreenSize(activity);
		timelineHeight = (int) this.activity.getResources().getDimensionPixelSize(R.dimen.watch_camera_timeline_h);
	}

	private void readScreenSize(Activity activity) {
		Point screenSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
		screenWidth = screenSize.x;
		screenHeight = screenSize.y;
	}

	// updateDB thread
	boolean syncDayFromServer(String day) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
		long start, end;

		//
		// Call soap update date
		//
		Logger.info("LONG RUN", "call soap update date " + day + " start:" + System.currentTimeMillis());
		CameraController cameraController = CameraController.getInstance();
		CameraInfo currentCamera = cameraController.getCurrentCamera();
		String hostname = currentCamera.getDeviceId();
		// The HH:mm pattern parses 0:0 as midnight.
		String tempStart = day + " 0:0", tempEnd = day + " 23:59";
		Date predDayStart = null;
		Date predDayEnd = null;
		long deleteRecordingCount = 0;
		long updateRecordingCount = 0;
		long deleteEventCount = 0;
		long updateEventCount = 0;

		try {
			predDayStart = sdf.parse(tempStart);
			predDayEnd = sdf.parse(tempEnd);
			end = predDayStart.getTime();
			start = predDayEnd.getTime();

			long sysTime = new Date().getTime();
			updateRecordingCount = dataManager.fetchRecordings(hostname, tempStart, tempEnd);
			deleteRecordingCount = dataManager.deleteRecordings(hostname, end, start, sysTime);
			updateEventCount = dataManager.fetchEvents(hostname, tempStart, tempEnd);
			deleteEventCount = dataManager.deleteEvents(hostname, end, start, sysTime);
			long curTime = toLocalTime(System.currentTimeMillis());
			// Saved only after all four calls return, on the camera clock that DateCheckTask
			// compares it with to skip recently synced days.
			saveLastUpdatedTime(day, curTime);

			Logger.info("LONG RUN", "call soap update date " + day + " end:" + System.currentTimeMillis());

		} catch (ParseException e2) {
			e2.printStackTrace();
		}

		boolean updated = (updateRecordingCount + updateEventCount + deleteRecordingCount + deleteEventCount) > 0;

		return updated;
	}

	// TimeLineCallback
	@Override
	public void onScrollPositionChanged(float x) {
		stampTime = pixelToTime(scale, firstStart(null), (int) x);

		if (callback != null) {
			callback.onTimeChanged(stampTime);
		}
	}

	// TimeLineCallback
	@Override
	public void onTimelineClick(float x) {
		final float offset = x;
		if (callback != null && callback.getCurrentTime() != 0) {
			startAutoDate();
		}

		if (!clickInProgress && clickHandler != null) {
			clickHandler.post(new TimelineClickTask(this, offset));
		}
	}

	// TimeLineCallback
	@Override
	public void onEndUpdateTimeline() {

		long timeNow = toLocalTime(System.currentTimeMillis());
		// no update while the stamp time lies close before now
		long secondUintSpacing = (scale.visibleCount / 2 + 1) * scale.stepSeconds * 1000L;
		// e.g. visibleCount 10 and stepSeconds 30 give a window of (5 + 1) * 30 = 180 s before now.
		// A stamp at or after now still reloads.
		if (stampTime < timeNow && stampTime >= (timeNow - secondUintSpacing)) {
			Logger.info(logTag, "onEndUpdateTimeline ; mStampTime near time now, don't callTimelineUpdate");

		} else {
			Logger.info(logTag, "onEndUpdateTimeline callTimelineUpdate");
			callTimelineUpdate(stampTime, false, true, false);

			if (scrollView != null) {
				// Passing timeRanges gives the same value as null, since both read the field.
				int aSX = timeToPixel(scale, firstStart(timeRanges), stampTime);
				scrollView.scrollToCenter2(aSX);
			}

		}

	}

	// TimeLineCallback
	@Override
	public void onTouchTimeline() {
		cancelAutoDate();
	}

	// TimeLineCallback
	@Override
	public void onStartUpdateTimeline() {

		if (callback != null) {
			callback.onTimeAndScale(stampTime, scale);
		}
	}

	/**
	 * With suppressUpdate clear, a null status, LiveOnPauseStop, LiveFail, OTAing or RelayStop
	 * resets stampTime to now, while other statuses keep it, and then a reload with callback is
	 * posted. With it set, the flag is consumed and only time and scale are reported.
	 */
	private void handleCameraStatus(CameraStatus status) {

		if (!suppressUpdate) {

			if (status == null) {
				stampTime = toLocalTime(System.currentTimeMillis());
			} else {

				switch (status) {

				case LiveOnPauseStop:
				case LiveFail:
					// return to now time
				case OTAing:
					stampTime = toLocalTime(System.currentTimeMillis());
					break;
				case RelayStop:
					stampTime = toLocalTime(System.currentTimeMillis());
					break;

				default:
				}
			}

			callTimelineUpdate(stampTime, true, false, false);
		} else {
			suppressUpdate = false;

			if (callback != null) {
				callback.onTimeAndScale(stampTime, scale);
			}
		}

	}

	/**
	 * Returns the first range containing time, with both ends inclusive. No match also gives 0,
	 * the same as a match in the first range. A null list means the field.
	 */
	public int indexAt(ArrayList timeRanges, long time) {
		ArrayList newTimeRanges = timeRanges == null ? this.timeRanges : timeRanges;
		int index = 0;
		if (newTimeRanges != null)
			for (int i = 0; i < newTimeRanges.size(); i++) {
				if (((long[]) newTimeRanges.get(i))[0] <= time && time <= ((long[]) newTimeRanges.get(i))[1]) {
					index = i;
					break;
				}
			}

		return index;
	}

	/**
	 * Start of the first range, or 0 when there is none; every time-to-pixel mapping is measured
	 * from this value.
	 */
	public long firstStart(ArrayList timeRanges) {
		timeRanges = (timeRanges == null) ? this.timeRanges : timeRanges;
		long start = 0;
		if (timeRanges != null && timeRanges.size() > 0)
			start = ((long[]) timeRanges.get(0))[0];
		return start;
	}

	/**
	 * An index out of range, or a null list with no field, gives 0.
	 */
	public long startAt(ArrayList timeRanges, int index) {
		timeRanges = (timeRanges == null) ? this.timeRanges : timeRanges;
		long start = 0;
		if (timeRanges != null && index >= 0 && index < timeRanges.size())
			start = ((long[]) timeRanges.get(index))[0];

		return start;
	}

	public long endAt(ArrayList timeRanges, int index) {
		timeRanges = (timeRanges == null) ? this.timeRanges : timeRanges;
		long end = 0;
		if (index >= 0 && index < timeRanges.size())
			end = ((long[]) timeRanges.get(index))[1];
		return end;
	}

	long lastRangeEnd(ArrayList timeRanges) {
		timeRanges = (timeRanges == null) ? this.timeRanges : timeRanges;
		long end = 0;
		if (timeRanges.size() > 0)
			end = ((long[]) timeRanges.get(timeRanges.size() - 1))[1];
		return end;
	}

	/**
	 * Sizes the visible span as scaleWidthPx times the cell count, centred on timeStamp, but the
	 * end is clamped to half a cell past now. Example: span 600 with 12 cells gives 7200, so end =
	 * stamp + 3600, or now + 300 if that is later than now, and start = end - 7200.
	 */
	ArrayList buildTimeRanges(Timeline scale, long timeStamp) {
		long spanSeconds = scaleWidthPx(scale);
		int count = getCellCount(scale);

		long totalSpan = spanSeconds * count;
		long timeNow = toLocalTime(System.currentTimeMillis());
		long halfRange = totalSpan / 2;
		long end = timeStamp + halfRange;
		if (end > timeNow) {
			end = timeNow + spanSeconds / 2;
		}
		long start = end - totalSpan;

		ArrayList newTimeRanges = new ArrayList();

		if (scale == Timeline.OneDay) {

			// Takes the hour of end minus 22 hours and moves to the next hour of the form 2 + 4k
			// above it. Example: hour 9 gives 9 - 2 = 7, then (7 / 4 + 1) * 4 = 8, so the start
			// hour is 10. Hours 0 and 1 give 2.
			Date lastPart = new Date(end - 22 * 3600000);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(lastPart);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);

			int startHour = 2;
			if (hour < 2) {
				startHour = 2;
			} else {
				hour -= 2;
				startHour += (hour / 4 + 1) * 4;
			}

			int startDateDelta = 0;
			// Hours 22 and 23 give 26, which rolls over to 02:00 the next day.
			if (startHour > 24) {
				startDateDelta = 1;
				startHour = 2;
			}

			Calendar startDateCal = Calendar.getInstance();
			startDateCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
					startHour, 0, 0);
			startDateCal.add(Calendar.DATE, startDateDelta);
			Date startDate = startDateCal.getTime();
			long startTimeStamp = startDate.getTime();
			for (int i = 0; i < count; i++) {
				// Range i ends (count - i - 1) * 72000000 ms before startTimeStamp, so the ranges
				// sit back to back and the last one ends exactly at it.
				newTimeRanges.add(new long[] { startTimeStamp - (count - i) * 72000000L,
						startTimeStamp - (count - i - 1) * 72000000L });
			}

			// The OneDay list therefore holds count + 1 ranges, the last running from the start
			// hour to end.
			newTimeRanges.add(new long[] { startTimeStamp, end });
		} else {
			newTimeRanges.add(new long[] { start, end });
		}

		return newTimeRanges;
	}

	/**
	 * Stops the remaining days of the previous check and queues a new one. It does nothing before
	 * startUpdateThread.
	 */
	void postDateCheck(ArrayList dates) {

		if (updateDbHandler != null) {
			if (dateCheckTask != null) {
				dateCheckTask.cancel();
			}
			dateCheckTask = new DateCheckTask(this, dates);
			updateDbHandler.post(dateCheckTask);
		}
	}

	/**
	 * Span covered by one screen width. Example: span 30, screenWidth 1080 and cell width 90 give
	 * 30 * 1080 / 90 = 360.
	 */
	public long scaleWidthPx(Timeline scale) {

		long timeRange = scale.getSpanSeconds();
		long scaleWidth = timeRange * screenWidth / scale.getCellWidth();
		return scaleWidth;
	}

	/**
	 * Scroll x that puts targetTime at the screen centre, with targets at or before startTime
	 * giving 0. Example: cell 90, span 30, delta 600 and width 1080 give 90 * 600 / 30 - 540 =
	 * 1260.
	 */
	int timeToPixel(Timeline scale, long startTime, long targetTime) {

		long deltaSeconds = targetTime - startTime;
		return deltaSeconds > 0 ? (int) (scale.getCellWidth() * deltaSeconds / scale.getSpanSeconds())
				- screenWidth / 2 : 0;
	}

	/**
	 * Inverse of timeToPixel without the half-screen shift; integer division truncates toward
	 * zero.
	 */
	long pixelToTime(Timeline scale, long startTime, int aX) {

		long deltaSeconds = scale.getSpanSeconds() * aX / scale.getCellWidth();
		long targetTime = startTime + deltaSeconds;
		return targetTime;
	}

	private TimeLineView createScaleView(Timeline scale, long startTime, long endTime) {

		String sTime = AppUtils.formatClockTime(startTime);
		String eTime = AppUtils.formatClockTime(endTime);

		Logger.info(logTag, sTime + "~" + eTime);
		int width = scale.getCellWidth();
		TimeLineView timeline = null;
		// The switch has no default, so any other scale returns null, and buildTimelineView then
		// skips the overlays.
		switch (scale) {

		case FiveMin:
			timeline = TimeLineView.createHalfMinuteView(activity, sTime, eTime, width, timelineHeight, screenWidth,
					screenHeight);
			break;

		case OneHour:
			timeline = TimeLineView.createFiveMinuteView(activity, sTime, eTime, width, timelineHeight, screenWidth,
					screenHeight);
			break;

		case OneDay:
			timeline = TimeLineView.createSixtyMinuteView(activity, sTime, eTime, width, timelineHeight, screenWidth,
					screenHeight);
			break;
		}

		return timeline;
	}

	/**
	 * Returns 0 for a day never saved for the current camera; the key matches the one
	 * saveLastUpdatedTime writes.
	 */
	public Long getLastUpdatedTime(String day) {
		SharedPreferences mPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		CameraController cameraController = CameraController.getInstance();
		CameraInfo currentCamera = cameraController.getCurrentCamera();
		String hostname = currentCamera.getDeviceId();
		long ltime = mPrefs.getLong(hostname + day, 0);
		Logger.info(logTag, "getLastUpdatedTime key:" + hostname + day + " value:" + ltime);

		return ltime;
	}

	/**
	 * Wipes the sync times of every camera, so each day becomes due on the next date check.
	 */
	public void clearLastUpdatedTimes() {
		SharedPreferences mPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		mPrefs.edit().clear().commit();
	}

	DateCheckTask dateCheckTask = null;

	public void saveLastUpdatedTime(String day, long time) {
		SharedPreferences mPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		CameraController cameraController = CameraController.getInstance();
		CameraInfo currentCamera = cameraController.getCurrentCamera();
		String hostname = currentCamera.getDeviceId();
		// commit writes synchronously, so the time is stored before syncDayFromServer returns.
		mPrefs.edit().putLong(hostname + day, time).commit();
	}

	/**
	 * Jumps to now and reloads, and a separate thread centres the scroll after 2000 ms.
	 */
	public void refresh() {

		startTimelineThread();

		stampTime = toLocalTime(System.currentTimeMillis());
		callTimelineUpdate(stampTime, false, false, false);

		new Thread(new ScrollToTimeTask(this)).start();

	}

	/**
	 * Reopens the store and starts all three threads before handling the status, so the update it
	 * posts finds a handler.
	 */
	public void onCameraStatus(CameraStatus status) {

		if (dataManager != null) {
			dataManager.ensureOpen();
		}
		startUpdateThread();
		startClickThread();
		startTimelineThread();
		handleCameraStatus(status);
	}

	public void setCallback(TimelineCallback callback) {
		this.callback = callback;
	}

	/**
	 * Like the user actions below, this stops auto-advance before the reload so the next timer
	 * tick does not reload at the camera time.
	 */
	public void onTimeChanged(long time) {
		stampTime = time;
		Logger.info(logTag, "changeDate callTimelineUpdate");
		cancelAutoDate();
		callTimelineUpdate(stampTime, true, false, false);
	}

	public void setScale(Timeline newScale) {
		if (newScale != scale) {
			scale = newScale;
			Logger.info(logTag, "changeState callTimelineUpdate");
			cancelAutoDate();

			callTimelineUpdate(stampTime, true, false, false);
		}
	}

	public void bindScrollView(IndicatorScrollView scrollView, LinearLayout layoutScrollContent) {
		this.scrollView = scrollView;
		this.scrollLayout = layoutScrollContent;

		this.scrollView.setCallback(this);

	}

	public void setManualMode(boolean manualMode) {
		this.manualMode = manualMode;
	}

	/**
	 * Formats the epoch time in the fixed GMT offset taken from getChannel, then parses the text
	 * in the default zone. Example: 8 gives GMT+8, -5 gives GMT-5. The result's default-zone wall
	 * clock shows the camera's time, with milliseconds dropped by the pattern.
	 */
	public long toLocalTime(long localTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
		CameraInfo cameraInfo = CameraController.getInstance().getCurrentCamera();
		int timezone = cameraInfo.getChannel();
		String gmt = timezone >= 0 ? "GMT+" + timezone : "GMT" + timezone;
		// format in the camera's GMT offset, then read the text back in the default time zone
		sdf.setTimeZone(TimeZone.getTimeZone(gmt));
		String getTime = sdf.format(new Date(localTime));
		sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
		Date getDate = null;
		try {
			getDate = sdf.parse(getTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return getDate.getTime();
	}

	/**
	 * Drops the singleton and the view and callback links; threads and the store are left to
	 * release.
	 */
	public void clearInstance() {
		instance = null;

		scrollView = null;
		scrollLayout = null;
		callback = null;
	}

	/**
	 * Stops the timer first, then the timeline thread with its running load, closes the store, and
	 * then stops the other two threads.
	 */
	public void release() {
		cancelAutoDate();
		stopTimelineThread();
		if (dataManager != null) {
			dataManager.close();
		}
		stopUpdateThread();
		stopClickThread();
	}

	/**
	 * Replaces any running timer with one that fires AutoDateTask at once and then every 1000 ms.
	 * The reset count makes the first tick reload.
	 */
	public void startAutoDate() {
		cancelAutoDate();
		autoTickCount = 0;
		m_TimelineUpdateTimer = new Timer();
		m_TimelineUpdateTimer.schedule(new AutoDateTask(this), 0, 1000);
	}

	public void cancelAutoDate() {
		if (m_TimelineUpdateTimer != null) {
			m_TimelineUpdateTimer.cancel();
			m_TimelineUpdateTimer = null;
		}
	}

	public void rewind30Seconds() {
		stampTime -= 30000;
		Logger.info(logTag, "rewind30second callTimelineUpdate");
		cancelAutoDate();
		callTimelineUpdate(stampTime, true, false, false);
	}

	public void goLive() {
		stampTime = toLocalTime(System.currentTimeMillis());
		Logger.info(logTag, "golive callTimelineUpdate");
		cancelAutoDate();
		callTimelineUpdate(stampTime, true, false, false);
	}

	public Timeline getScale() {
		return scale;
	}

	public RecordingEventStore getDataManager() {
		return dataManager;
	}

	/**
	 * Clears stored data and sync times together, so no day still counts as recently synced.
	 */
	public void releaseData() {
		if (dataManager != null) {
			dataManager.clearAll();
		}
		clearLastUpdatedTimes();
	}

	/**
	 * One-shot flag, consumed by the next handleCameraStatus.
	 */
	public void suppressNextUpdate() {
		suppressUpdate = true;
	}

	public long getStampTime() {
		return stampTime;
	}

	/**
	 * A scale outside the three cases gives 0 cells, which makes a zero-length span in
	 * buildTimeRanges.
	 */
	private int getCellCount(Timeline scale) {

		int cellCount = 0;

		if (manualMode) {
			cellCount = customCount;
		} else {
			switch (scale) {

			case FiveMin:
				cellCount = fiveMinCount;
				break;

			case OneHour:
				cellCount = oneHourCount;
				break;

			case OneDay:
				cellCount = oneDayCount;
				break;
			}
		}

		return cellCount;
	}
}
