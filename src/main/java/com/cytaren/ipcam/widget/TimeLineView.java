/*
 * Lays out a horizontal time-scale strip as a three-row GridLayout of tick marks, hour labels and
 * coloured event bars between a start and end time given as "H:M" or "H:M:S". The static factories
 * build the view. The constructor works out the duration, wrapping past midnight, plus the partial
 * interval before the first boundary and after the last one. configure then fixes the column
 * geometry and installs a root item (id 0) for the whole period in a TimeEventManager. Added
 * events go into that store. rebuildViews clears all children, walks the store so onVisit draws
 * each event bar, then adds ticks and labels. Helper methods convert between clock strings and
 * second offsets from the start time.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cytaren.ipcam.data.PeriodOperation;
import com.cytaren.ipcam.data.TimeEventManager;
import com.cytaren.ipcam.data.TimeRangeItem;
import com.cytaren.ipcam.data.TreeNodeVisitor;
import com.abilitycorp.cloudcam.R;

public class TimeLineView extends GridLayout implements TreeNodeVisitor {

	/**
	 * Each calc*Width method pairs a TimeScale with the label group size (2 or 4) used by the
	 * matching create*View factory, and delegates to alignWidthToInterval.
	 */
	public static int calcFiveMinuteWidth(final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		return alignWidthToInterval(2, TimeScale.FiveMinutes, startTime,
				endTime, containerWidth, containerHeight);
	}

	public static int calcFifteenMinuteWidth(final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		return alignWidthToInterval(4, TimeScale.FiftenMinutes, startTime,
				endTime, containerWidth, containerHeight);
	}

	public static int calcHalfMinuteWidth(final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		return alignWidthToInterval(2, TimeScale.HalfMinute, startTime,
				endTime, containerWidth, containerHeight);
	}

	public static int calcSixtyMinuteWidth(final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		return alignWidthToInterval(4, TimeScale.SixtyMinutes, startTime,
				endTime, containerWidth, containerHeight);
	}

	/**
	 * Each create*View factory pairs a TimeScale with a label group of 2 or 4 intervals: a long
	 * tick and an hour label fall on every second or fourth interval boundary. Each one delegates
	 * to createTimeLine.
	 */
	public static TimeLineView createFiveMinuteView(final Context context,
			final String startTime, final String endTime,
			final int containerWidth, final int containerHeight,
			final int widthMeasureSpec, final int heightMeasureSpec) {
		return createTimeLine(context, 2, TimeScale.FiveMinutes, startTime,
				endTime, containerWidth, containerHeight, widthMeasureSpec,
				heightMeasureSpec);
	}

	public static TimeLineView createFifteenMinuteView(final Context context,
			final String startTime, final String endTime,
			final int containerWidth, final int containerHeight,
			final int widthMeasureSpec, final int heightMeasureSpec) {
		return createTimeLine(context, 4, TimeScale.FiftenMinutes, startTime,
				endTime, containerWidth, containerHeight, widthMeasureSpec,
				heightMeasureSpec);
	}

	public static TimeLineView createHalfMinuteView(final Context context,
			final String startTime, final String endTime,
			final int containerWidth, final int containerHeight,
			final int widthMeasureSpec, final int heightMeasureSpec) {
		return createTimeLine(context, 2, TimeScale.HalfMinute, startTime,
				endTime, containerWidth, containerHeight, widthMeasureSpec,
				heightMeasureSpec);
	}

	public static TimeLineView createSixtyMinuteView(final Context context,
			final String startTime, final String endTime,
			final int containerWidth, final int containerHeight,
			final int widthMeasureSpec, final int heightMeasureSpec) {
		return createTimeLine(context, 4, TimeScale.SixtyMinutes, startTime,
				endTime, containerWidth, containerHeight, widthMeasureSpec,
				heightMeasureSpec);
	}

	/**
	 * Builds the view and gives it the grid's LayoutParams with width getTotalWidth(), which is
	 * cell width times intervals in the period. It measures the view once with the caller's specs.
	 * The method is static synchronized, so concurrent factory calls run one after another.
	 */
	private static synchronized TimeLineView createTimeLine(
			final Context context, final int rowCount,
			final TimeScale timeScale, final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight, final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final LayoutParams lp;
		final TimeLineView viewLogInfocus;

		viewLogInfocus = new TimeLineView(context, rowCount, timeScale,
				startTime, endTime, containerWidth, containerHeight);

		lp = new LayoutParams();
		lp.width = viewLogInfocus.getTotalWidth();

		viewLogInfocus.setLayoutParams(lp);
		viewLogInfocus.measure(widthMeasureSpec, heightMeasureSpec);

		return viewLogInfocus;
	}

	public final static int MODE_TWO = 2;
	public final static int MODE_FOUR = 4;
	public final static int MODE_NONE = 0;
	public final static int MODE_ONE = 1;
	public final static int MODE_TWO_ALT = 2;
	private static final String LOG_TAG = "TimeLine";
	private static final int HOURS_PER_DAY = 24;
	private static final int MINUTES_PER_HOUR = 60;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = 3600;

	private final int MAX_EVENT_ROWS = 7;
	private final int ROW_SPAN_MIN = 3;
	private final int DEFAULT_ROW_HEIGHT = 16;
	private final int ZERO_OFFSET = 0;
	private final int ONE_STEP = 1;
	private final int TEXT_COLOR = 0xFF4B4534;
	private final int NO_MARGIN = 0;
	private final int DEFAULT_CELL_WIDTH = 30;
	private final int TICK_LABEL_ROWS = 2;

	/**
	 * Static, so it holds the density read by the most recently constructed view, and dpToPx in
	 * every instance uses that value.
	 */
	private static float density = 1.0f;

	private final int TICK_HEIGHT = 40;
	private final int TICK_WIDTH = 4;
	private final boolean IS_ENABLED = true;
	/**
	 * Indexed by getEventDrawable: 0 for Disconnect, 1 for Recording, 2 for MotionDetect and any
	 * unmatched type, 3 for Multi.
	 */
	private final int[] CELL_BACKGROUND_RES = {
			R.drawable.even_offline_bg,
			R.drawable.event_record_bg, R.drawable.event_1_bg,
			R.drawable.event_1_multi_bg};
	private final float[] CELL_ALPHA = {0.6f, 0.6f, 1.0f, 1.0f};
	private final int[] CELL_TITLE_COLOR = {0x41CCCCCC, 0x9191D400,
			0xFFFFE400};

	/**
	 * Pixel width of column 0, the partial interval from the start time up to the first interval
	 * boundary; 0 when the start lies on a boundary.
	 */
	private int firstCellWidth;
	/**
	 * Value of (column - 1) % rowsPerGroup at which long ticks and hour labels are drawn. The
	 * constructor sets it so they land on boundaries whose interval count since midnight is a
	 * multiple of rowsPerGroup.
	 */
	private int labelOffset = ZERO_OFFSET;
	// rows: ticks, hour labels, events
	private int[] rowHeights = new int[3];
	/**
	 * Holds the root item (id 0, set in configure) and every added event; rebuildViews traverses
	 * it to recreate the event bars.
	 */
	private TimeEventManager periodStore = new TimeEventManager();
	private int columnCount;
	private int lastColumnIndex;
	/**
	 * Pixel width of one full interval column, taken from the containerWidth given to the
	 * constructor.
	 */
	private int cellWidth;
	private int lastCellWidth;
	private float secondsPerCell;
	private int viewWidth;
	/**
	 * Seconds from the start time to the next multiple of intervalSeconds counted from midnight; 0
	 * when the start already is one.
	 */
	private int leadingGap;
	private int durationSeconds;
	/**
	 * Seconds left after the last full interval boundary; drawn as the last column.
	 */
	private int trailingRemainder;
	private int rowsPerGroup;
	private int startHour;
	private int startMinute;
	private int startSecond;
	private int endHour;
	private int endMinute;
	private int endSecond;
	private int intervalSeconds;
	private Context context;

	/**
	 * Called on the next onLayout only, then cleared.
	 */
	ViewportListener layoutListener = null;

	/**
	 * Inflation constructor: stores the context only. It parses no times and does not call
	 * configure, so the interval and width fields keep their default of 0 and no root item is set.
	 */
	public TimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * startTime and endTime need at least "H:M"; a third field supplies seconds, otherwise the
	 * second fields stay 0.
	 */
	public TimeLineView(final Context context, final int rowCount,
			final TimeScale timeScale, final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		super(context);
		int tempHour;
		String[] t;

		final int seconds;
		final int minutes;
		final int hours;
		final DisplayMetrics displayMetrics;

		this.context = context;
		displayMetrics = getDisplayMetrics(context);
		density = displayMetrics.density;

		viewWidth = containerWidth;
		intervalSeconds = timeScale.getSeconds();

		t = startTime.split(":");
		final String[] e = endTime.split(":");
		startHour = Integer.parseInt(t[0]);
		startMinute = Integer.parseInt(t[1]);
		endHour = Integer.parseInt(e[0]);
		endMinute = Integer.parseInt(e[1]);
		if (t.length - 1 > 1) {
			startSecond = Integer.parseInt(t[2]);
		}
		if (e.length - 1 > 1) {
			endSecond = Integer.parseInt(e[2]);
		}
		// These differences can be negative; the branch below turns them into a duration. For
		// 22:30 to 01:15, hours is -21, so 24-22+1 = 3 and minutes is -15, giving 3*3600 - 900 =
		// 9900 s. For 10:30 to 10:15 it counts 24 h less 15 min. Equal times keep hours 0 and give
		// a duration of 0.
		seconds = endSecond - startSecond;
		minutes = endMinute - startMinute;
		hours = endHour - startHour;
		// an end time not after the start time spans midnight
		if (hours < 0) {
			tempHour = HOURS_PER_DAY - startHour + endHour;
		} else if ((hours != 0 || minutes >= 0)
				&& (hours != 0 || minutes != 0 || seconds >= 0)) {
			tempHour = hours;
		} else {
			tempHour = HOURS_PER_DAY;
		}

		durationSeconds = tempHour * SECONDS_PER_HOUR
				+ minutes * SECONDS_PER_MINUTE + seconds;
		final int startSeconds = startHour * SECONDS_PER_HOUR + startMinute
				* SECONDS_PER_MINUTE + startSecond;
		// Example with interval 300 and start 10:02:00: startSeconds 36120, 36120 % 300 = 120,
		// remainder 180, so leadingGap is 180. An end of 11:00:00 gives duration 3480 and
		// (3480-180) % 300 = 0, so trailingRemainder is 0.
		int remainder = intervalSeconds - (startSeconds % intervalSeconds);
		leadingGap = remainder == intervalSeconds ? 0 : remainder;
		trailingRemainder = (durationSeconds - leadingGap) % intervalSeconds;

		// Continuing with rowCount 2: 36120/300 = 120, plus 1 for the leading gap gives 121, and
		// 121 % 2 = 1, so labelOffset = 1. Column 2 is then labelled; its boundary is interval 122
		// since midnight, an even count. When the modulo is 0 the result equals rowCount and is
		// reset to 0.
		labelOffset = rowCount
				- ((int) (startSeconds / intervalSeconds) + (leadingGap > 0 ? 1
						: 0))
				% rowCount;
		labelOffset = labelOffset == rowCount ? ZERO_OFFSET : labelOffset;

		// Columns are one leading partial column, the full intervals after leadingGap, and one
		// trailing column. With duration 3480, leadingGap 180 and interval 300: 3300/300 = 11,
		// plus 2 gives 13 columns, indexed 0..12.
		configure(
				rowCount,
				(int) (((durationSeconds - leadingGap) / intervalSeconds) + TICK_LABEL_ROWS),
				intervalSeconds, viewWidth, containerHeight);
	}

	/**
	 * Each add* helper builds a TimeRangeItem with id -1, stores the AlarmType's value in it,
	 * attaches the click listener and inserts it into periodStore. It returns the id the item
	 * holds after the insert. The *WithListener variants pass a visitor to the insert; these two
	 * pass null.
	 */
	private int addEvent(final String label, final AlarmType alarmType,
			final View.OnClickListener listener, final int startHour,
			final int startMinute, final int endHour, final int endMinute) {
		final TimeRangeItem newEvent;

		newEvent = new TimeRangeItem(-1, label, alarmType.getValue(), startHour,
				startMinute, endHour, endMinute);
		newEvent.setClickListener(listener);

		periodStore
				.operate(PeriodOperation.Insert, -1, newEvent, null);

		return newEvent.getId();
	}

	private int addEventSpan(final String label, final AlarmType alarmType,
			final View.OnClickListener listener, final int startHour,
			final int startMinute, final int startSecond, final int endHour,
			final int endMinute, final int endSecond) {
		final TimeRangeItem newEvent;

		newEvent = new TimeRangeItem(-1, label, alarmType.getValue(), startHour,
				startMinute, startSecond, endHour, endMinute, endSecond);
		newEvent.setClickListener(listener);

		periodStore.operate(PeriodOperation.Insert, -1, newEvent,
				null);

		return newEvent.getId();
	}

	private int addEventSpanWithListener(final String label,
			final AlarmType alarmType, final View.OnClickListener listener,
			final int startHour, final int startMinute, final int startSecond,
			final int endHour, final int endMinute, final int endSecond,
			final TreeNodeVisitor visitor) {
		final TimeRangeItem newEvent;

		newEvent = new TimeRangeItem(-1, label, alarmType.getValue(), startHour,
				startMinute, startSecond, endHour, endMinute, endSecond);
		newEvent.setClickListener(listener);

		periodStore.operate(PeriodOperation.Insert, -1, newEvent,
				visitor);

		return newEvent.getId();
	}

	private int addEventWithListener(final String label,
			final AlarmType alarmType, final View.OnClickListener listener,
			final int startHour, final int startMinute, final int endHour,
			final int endMinute, final TreeNodeVisitor visitor) {
		final TimeRangeItem newEvent;

		newEvent = new TimeRangeItem(-1, label, alarmType.getValue(), startHour,
				startMinute, endHour, endMinute);
		newEvent.setClickListener(listener);

		periodStore.operate(PeriodOperation.Insert, -1, newEvent,
				visitor);

		return newEvent.getId();
	}

	/**
	 * Scales by the shared static density and truncates; for example 16 at density 1.5 gives 24.
	 */
	private int dpToPx(final int mDp) {
		return (int) (density * mDp);
	}

	/**
	 * Returns containerWidth rounded to a multiple of the cell count so each cell gets a whole
	 * pixel width. Example: 10:00 to 11:00 on a scale of 300 seconds gives 60 minutes and 12
	 * cells. Then 1000 % 12 = 4, round(83.33) = 83, and 83*12 = 996. rowCount and containerHeight
	 * do not enter the result.
	 */
	private static int alignWidthToInterval(final int rowCount,
			final TimeScale timeScale, final String startTime,
			final String endTime, final int containerWidth,
			final int containerHeight) {
		int tempWidth = containerWidth;
		int tempHour;
		String[] t;
		final float cellOfMinutes;
		final int cellCount;

		final int startSeconds;
		final int endSeconds;
		final int durationMinutes;
		final int seconds;
		final int minutes;
		final int hours;
		final int startMinute;
		final int startHour;
		final int endMinute;
		final int endHour;

		// Minutes per cell; fractional when the scale is not a whole number of minutes.
		cellOfMinutes = timeScale.getSeconds() / 60f;
		t = startTime.split(":");
		final String[] e = endTime.split(":");
		startHour = Integer.parseInt(t[0]);
		startMinute = Integer.parseInt(t[1]);
		endHour = Integer.parseInt(e[0]);
		endMinute = Integer.parseInt(e[1]);

		startSeconds = t.length - 1 > 1 ? Integer.parseInt(t[2]) : 0;
		endSeconds = e.length - 1 > 1 ? Integer.parseInt(e[2]) : 0;

		seconds = endSeconds - startSeconds;
		minutes = endMinute - startMinute;
		hours = endHour - startHour;
		if (hours < 0) {
			tempHour = HOURS_PER_DAY - startHour + endHour;
		} else if (hours == 0 && minutes < 0) {
			tempHour = HOURS_PER_DAY;
		} else if (hours == 0 && minutes == 0 && seconds < 0) {
			tempHour = HOURS_PER_DAY;
		} else {
			tempHour = hours;
		}

		// Seconds only choose the 24-hour wrap case above; they are not added to the duration.
		durationMinutes = tempHour * MINUTES_PER_HOUR + minutes;

		// Ceiling division: a partial cell at the end counts as a full one, so 62 minutes at 5 per
		// cell gives 13. A zero duration gives 0 cells and leaves the width unchanged.
		cellCount = (durationMinutes % cellOfMinutes > 0 ? 1 : 0)
				+ (int) (durationMinutes / cellOfMinutes);
		tempWidth = cellCount > 0 && (tempWidth % cellCount) > 0 ? Math.round((float) tempWidth
				/ cellCount)
				* cellCount : tempWidth;

		return tempWidth;
	}

	/**
	 * Stores the grid geometry and installs the root item for the whole period; drawEvent,
	 * secondsFromStart and getRootPeriod fetch it with find and 0. It must run before events are
	 * added or views are built, since lastColumnIndex and the cell widths come from here.
	 */
	private boolean configure(final int rowCount, final int columnCount,
			final float intervalSeconds, final int containerWidth,
			final int containerHeight) {
		final TimeRangeItem root;

		rowsPerGroup = rowCount;
		this.columnCount = columnCount;
		secondsPerCell = intervalSeconds;

		root = new TimeRangeItem(0, "root", AlarmType.Undefined.getValue(),
				startHour, startMinute, startSecond, endHour, endMinute,
				endSecond);
		periodStore.setRoot(root);

		setRowOrderPreserved(false);
		setColumnOrderPreserved(false);
		setUseDefaultMargins(false);
		setColumnCount(this.columnCount);
		setRowCount(3);
		lastColumnIndex = getColumnCount() - 1;

		// A non-positive container width falls back to 30 px per interval.
		cellWidth = containerWidth <= 0 ? DEFAULT_CELL_WIDTH : containerWidth;

		// Tick row fixed at 42 px; the label row takes the rest of the top half and the event row
		// the bottom half. For example, height 200 gives 42, 58 and 100.
		rowHeights[0] = 42;
		rowHeights[1] = containerHeight / 2 - rowHeights[0];
		rowHeights[2] = containerHeight - rowHeights[0] - rowHeights[1];

		// partial cells before the first and after the last full interval
		firstCellWidth = leadingGap == 0 ? 0 : cellWidth * leadingGap
				/ this.intervalSeconds;
		// Example: cellWidth 60, interval 300, leadingGap 180 gives a first column of 60*180/300 =
		// 36 px. A trailingRemainder of 120 gives a last column of 24 px.
		lastCellWidth = trailingRemainder == 0 ? 0 : cellWidth
				* trailingRemainder / this.intervalSeconds;

		setBackgroundColor(0);
		return true;
	}

	/**
	 * Converts the event to a start offset and duration in seconds from the view's start and maps
	 * both ends to grid columns. It works out the unused pixels at the start of the first covered
	 * column and the end of the last one. It then adds a horizontal LinearLayout, an empty spacer
	 * followed by the event image, spanning those columns.
	 */
	private void drawEvent(final TimeRangeItem event, final boolean redraw) {
		final TimeRangeItem root;

		final boolean isEventStartBeforeRootPeriod;
		final boolean isEventStartInRootPeriod;
		final boolean isEventEndBeforeRootPeriod;
		final boolean isEventEndInRootPeriod;

		int eventMinutes;
		int eventSeconds;
		int startMinutes;
		int startSeconds;
		final int endSeconds;
		final int startPos;
		final int endPos;
		int cellCount;
		final int lastEventOffsetWidth;
		final int offsetWidth;

		root = periodStore
				.operate(PeriodOperation.find, ZERO_OFFSET, null, null);

		// Used as they are except when both the root and the event cross midnight, where the
		// duration is recomputed below.
		eventMinutes = event.durationMinutes();
		eventSeconds = event.durationSeconds();

		// The start offset follows the same case split as secondsFromStart.
		if (!root.crossesMidnight()) {
			if (!event.crossesMidnight()) {
				startMinutes = event.getStartMinute() - startMinute
						+ (event.getStartHour() - startHour) * MINUTES_PER_HOUR;
				startSeconds = startMinutes * SECONDS_PER_MINUTE
						+ event.getStartSecond() - startSecond;
			} else {
				Log.w(LOG_TAG, "Root Period Not cross Midnight but event period does!, it's not supposed to exist!");
				startSeconds = ZERO_OFFSET;
				startMinutes = ZERO_OFFSET;
			}
		} else if (!event.crossesMidnight()) {
			if (event.getStartHour() - startHour >= 0) {
				startMinutes = event.getStartMinute() - startMinute
						+ (event.getStartHour() - startHour) * MINUTES_PER_HOUR;
				startSeconds = startMinutes * SECONDS_PER_MINUTE
						+ (event.getStartSecond() - startSecond);
			} else {
				// event starts after midnight: minutes left before midnight plus minutes after it
				final int minutesBeforeMidnight = (HOURS_PER_DAY - startHour - 1)
						* MINUTES_PER_HOUR + (MINUTES_PER_HOUR - startMinute);
				// Example, root from 22:30:00: (24-22-1)*60 + (60-30) = 90 minutes before
				// midnight. An event at 00:10 adds 10, giving 100 minutes, or 6000 s.
				startMinutes = event.getStartHour() * MINUTES_PER_HOUR
						+ event.getStartMinute() + minutesBeforeMidnight;
				startSeconds = startMinutes * SECONDS_PER_MINUTE - startSecond
						+ event.getStartSecond();
			}
		} else {
			// both the root period and the event cross midnight
			startMinutes = (event.getStartHour() - startHour) * MINUTES_PER_HOUR
					+ (event.getStartMinute() - startMinute);
			startSeconds = startMinutes * SECONDS_PER_MINUTE
					+ event.getStartSecond() - startSecond;
			// Example event 23:40 to 00:20: (24-23)*60 - 40 = 20 minutes to midnight. Adding the
			// 20 minutes after it gives eventMinutes 40.
			final int minutesToMidnight = (HOURS_PER_DAY - event.getStartHour())
					* MINUTES_PER_HOUR - event.getStartMinute();
			eventMinutes = event.getEndHour() * MINUTES_PER_HOUR
					+ event.getEndMinute() + minutesToMidnight;
			eventSeconds = eventMinutes * SECONDS_PER_MINUTE
					- event.getStartSecond() + event.getEndSecond();
		}

		endSeconds = startSeconds + eventSeconds;

		// Each end is classed as lying in the leading partial column (before leadingGap), in the
		// trailing partial column (the last trailingRemainder seconds), or in a full interval
		// column.
		isEventStartBeforeRootPeriod = startSeconds < leadingGap;
		isEventStartInRootPeriod = startSeconds >= durationSeconds
				- trailingRemainder && startSeconds < durationSeconds;
		isEventEndBeforeRootPeriod = endSeconds < leadingGap;
		isEventEndInRootPeriod = endSeconds >= durationSeconds
				- trailingRemainder && endSeconds < durationSeconds;

		if (isEventStartBeforeRootPeriod) {
			startPos = 0;
		} else if (isEventStartInRootPeriod) {
			startPos = lastColumnIndex;
		} else {
			final int offset = startSeconds - leadingGap;
			if (offset < 0) {
				startPos = 0;
			} else {
				// For a non-negative offset the modulo test always holds, so 1 is added to skip
				// the leading partial column 0. Example with leadingGap 180: a start at 900 s
				// gives 720/300 = 2, so column 3, which covers 780 to 1080 s.
				startPos = (int) (offset / secondsPerCell)
						+ (offset % secondsPerCell >= 0.0F ? 1 : 0);
			}
		}
		if (isEventEndBeforeRootPeriod) {
			endPos = 0;
		} else if (isEventEndInRootPeriod) {
			endPos = lastColumnIndex;
		} else {
			final int offset = endSeconds - leadingGap;
			if (offset < 0) {
				endPos = 0;
			} else {
				endPos = (int) (offset / secondsPerCell)
						+ (offset % secondsPerCell >= 0.0F ? 1 : 0);
			}
		}
		// An event ending in its start column still occupies one column.
		cellCount = endPos - startPos > 0 ? endPos - startPos + 1 : 1;

		// width of the last cell left empty after the event ends
		if (startPos + cellCount <= lastColumnIndex) {
			// Reached when the event ends before the last column. Otherwise the else branch
			// stretches cellCount to the last column and leaves no trailing gap.
			if (isEventEndBeforeRootPeriod) {
				lastEventOffsetWidth = cellWidth * (leadingGap - endSeconds)
						/ (int) secondsPerCell;
			} else if (isEventEndInRootPeriod) {
				lastEventOffsetWidth = cellWidth
						* (durationSeconds - endSeconds) / (int) secondsPerCell;
			} else {
				// Example: an end at 1500 s with leadingGap 180 gives 1320 % 300 = 120. That
				// leaves (300-120)*60/300 = 36 px unused at the right of column 5.
				lastEventOffsetWidth = ((int) secondsPerCell - (endSeconds - leadingGap)
						% (int) secondsPerCell)
						* cellWidth / (int) secondsPerCell;
			}
		} else {
			cellCount = lastColumnIndex - startPos + 1;
			lastEventOffsetWidth = 0;
		}

		// width of the first cell left empty before the event starts
		if (isEventStartBeforeRootPeriod) {
			offsetWidth = cellWidth * startSeconds
					/ (int) secondsPerCell;
		} else if (isEventStartInRootPeriod) {
			offsetWidth = cellWidth * (startSeconds - durationSeconds + trailingRemainder)
					/ (int) secondsPerCell;
		} else {
			// Example: a start at 900 s gives 720 % 300 = 120, so the bar begins 120*60/300 = 24
			// px into column 3.
			offsetWidth = (startSeconds - leadingGap) % (int) secondsPerCell
					* cellWidth / (int) secondsPerCell;
		}

		// Disconnect and Recording items sit in row 0 and span all three rows. Others sit in row 2
		// and span only the event row. The height is the sum of the spanned rowHeights.
		final int originalRow = getEventRow(event);
		final int eventRowSpan = 3 - originalRow;
		final GridLayout.Spec rowSpec = GridLayout.spec(originalRow,
				eventRowSpan, GridLayout.TOP);
		final GridLayout.Spec columnSpec = GridLayout.spec(startPos,
				cellCount, GridLayout.TOP);

		// Continuing the example: columns 3..5 give 3*60 - 36 - 24 = 120 px, matching 600 s at 60
		// px per 300 s.
		int eventWidth = cellWidth * cellCount - lastEventOffsetWidth
				- offsetWidth;
		// Column 0 is only firstCellWidth wide, so it replaces one full cell.
		if (startPos == 0) {
			eventWidth = firstCellWidth + cellWidth * (cellCount - 1)
					- lastEventOffsetWidth - offsetWidth;
		}
		// Likewise the last column contributes lastCellWidth instead of cellWidth.
		if (lastColumnIndex == startPos + cellCount - 1) {
			eventWidth += lastCellWidth - cellWidth;
		}

		int eventHeight = 0;
		for (int i = 0; i < eventRowSpan && originalRow + i < 3; ++i) {
			eventHeight += rowHeights[originalRow + i];
		}

		final ImageView div2 = new ImageView(context);
		div2.setLayoutParams(new LinearLayout.LayoutParams(eventWidth,
				eventHeight));
		div2.setMinimumWidth(eventWidth);
		div2.setMinimumHeight(eventHeight);
		div2.setTag(event.getLabel());
		div2.setImageResource(getEventDrawable(event));
		// The per-type alpha is applied only when redraw is true; onVisit passes false.
		if (redraw) {
			div2.setAlpha(getEventAlpha(event));
		}
		div2.setScaleType(ImageView.ScaleType.FIT_XY);

		final ImageView div1 = new ImageView(context);
		div1.setLayoutParams(new LinearLayout.LayoutParams(offsetWidth,
				eventHeight));
		div1.setMinimumWidth(offsetWidth);

		final LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(cellWidth
				* (cellCount + 1), eventHeight));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.addView(div1);
		row.addView(div2);
		row.measure(cellWidth * cellCount, eventHeight);
		row.requestLayout();

		final GridLayout.LayoutParams param = new GridLayout.LayoutParams(
				rowSpec, columnSpec);
		// The grid params give one cell width with FILL_HORIZONTAL alignment, so the grid can
		// stretch the row over the spanned columns.
		param.setGravity(Gravity.FILL_HORIZONTAL);
		param.width = cellWidth;
		param.height = eventHeight;
		addView(row, param);
	}

	/**
	 * Compares getDayOfWeek() with AlarmType values; an unmatched value gets the MotionDetect
	 * background.
	 */
	private int getEventDrawable(final TimeRangeItem event) {
		return event.getDayOfWeek() == AlarmType.Disconnect.getValue() ? CELL_BACKGROUND_RES[0]
				: event.getDayOfWeek() == AlarmType.Recording.getValue() ? CELL_BACKGROUND_RES[1]
						: event.getDayOfWeek() == AlarmType.MotionDetect.getValue() ? CELL_BACKGROUND_RES[2]
								: event.getDayOfWeek() == AlarmType.Multi.getValue() ? CELL_BACKGROUND_RES[3]
										: CELL_BACKGROUND_RES[2];
	}

	private int getEventColor(final TimeRangeItem event) {
		final TimeRangeItem eventOfParent = periodStore.operate(
				PeriodOperation.find, event.getState(), null, null);
		return eventOfParent.getId() == ZERO_OFFSET ? CELL_TITLE_COLOR[0]
				: eventOfParent.getState() == 0 ? CELL_TITLE_COLOR[1] :
						event.getLastStatus() == -1 ? CELL_TITLE_COLOR[2]
								: CELL_TITLE_COLOR[2];
	}

	/**
	 * 0.6 for Disconnect and Recording, 1.0 for every other type; the MotionDetect lastStatus test
	 * picks the same value either way.
	 */
	private float getEventAlpha(final TimeRangeItem event) {
		return event.getDayOfWeek() == AlarmType.Disconnect.getValue() ? CELL_ALPHA[0]
				: event.getDayOfWeek() == AlarmType.Recording.getValue() ? CELL_ALPHA[1]
						: event.getDayOfWeek() == AlarmType.MotionDetect.getValue() ? event
								.getLastStatus() == -1 ? CELL_ALPHA[2]
								: CELL_ALPHA[3]
								: CELL_ALPHA[3];
	}

	/**
	 * 0 for Disconnect and Recording, 2 for every other type.
	 */
	private int getEventRow(final TimeRangeItem event) {
		final int[] rowOfAlarmType;

		rowOfAlarmType = new int[] {0, 2};
		return event.getDayOfWeek() == AlarmType.Disconnect.getValue() ? rowOfAlarmType[0]
				: event.getDayOfWeek() == AlarmType.Recording.getValue() ? rowOfAlarmType[0]
						: event.getDayOfWeek() == AlarmType.MotionDetect.getValue() ? event
								.getLastStatus() == -1 ? rowOfAlarmType[1]
								: rowOfAlarmType[1]
								: rowOfAlarmType[1];
	}

	/**
	 * Adds a label to row 1 at each column matching labelOffset. For i = 0, Java's (-1) %
	 * rowsPerGroup is -1, which never equals labelOffset, so column 0 is never labelled.
	 */
	private void drawHourLabels() {
		final GridLayout.Spec rowSpec;
		final int cellCount;

		rowSpec = GridLayout.spec(1, GridLayout.TOP);
		cellCount = lastColumnIndex;
		for (int i = 0; i <= cellCount; ++i) {
			if (((i - 1) % rowsPerGroup) == labelOffset) {
				final int offset;
				int hour;
				int minutes;
				final String amOrPm;

				// Seconds from the start hour and minute to column i's boundary. Example: start
				// 10:02:00, leadingGap 180, interval 300, i = 2 gives 480. That yields hour 10 and
				// minutes 8 + 2, so the label is "10:10am".
				offset = (int) (startSecond + leadingGap + (i - 1) * secondsPerCell);
				hour = startHour + (offset / SECONDS_PER_HOUR);
				minutes = (offset % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
						+ startMinute;
				if (minutes >= MINUTES_PER_HOUR) {
					hour = hour + (minutes / MINUTES_PER_HOUR);
					minutes %= MINUTES_PER_HOUR;
				}

				// Twelve-hour form without zero padding of the hour: hour 0 shows as "0:..am", 12
				// as "12:..pm", 13 as "1:..pm".
				hour %= HOURS_PER_DAY;
				if (hour >= 12) {
					if (hour > 12) {
						hour -= 12;
					}
					amOrPm = "pm";
				} else {
					amOrPm = "am";
				}
				final String label = hour + ":" + twoDigits(minutes) + amOrPm;

				// the label spans rowsPerGroup cells centred on its tick
				int cellPosition = i - (rowsPerGroup / 2);
				// Example with rowsPerGroup 4 and i = 1: cellPosition is -1, so span becomes 3
				// starting at column 0. At the right edge the span is cut so it ends at
				// lastColumnIndex.
				int span = rowsPerGroup;
				if (cellPosition < 0) {
					span += cellPosition;
					cellPosition = 0;
				}
				if (cellPosition + span - 1 > cellCount) {
					span = cellCount - cellPosition + 1;
				}

				// Sums the real widths of the spanned columns. When column 0 is included, the left
				// margin becomes firstCellWidth - cellWidth, which is zero or negative and shifts
				// the label left.
				int width = 0;
				int leftMargin = 0;
				for (int k = 0; k < span; ++k) {
					final int column = cellPosition + k;
					if (column == 0) {
						width += firstCellWidth;
						leftMargin = firstCellWidth - cellWidth;
					} else if (column == cellCount) {
						width += lastCellWidth;
					} else {
						width += cellWidth;
					}
				}
				final GridLayout.Spec columnSpec = GridLayout.spec(cellPosition,
						span, GridLayout.TOP);

				final RelativeLayout rl = new RelativeLayout(context);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth
						* span, rowHeights[1]));
				final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

				final TextView txt = new TextView(context);
				txt.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// At least one full label group wide, so the text can be centred over its tick.
				txt.setMinimumWidth(cellWidth * rowsPerGroup);
				txt.setMaxLines(ONE_STEP);
				txt.setText(label);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(TEXT_COLOR);
				txt.setTextSize(context.getResources().getInteger(
						R.integer.watch_camera_timeline_text_s));
				txt.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
				txt.requestLayout();
				txt.measure(width, rowHeights[1]);
				rl.addView(txt, lp1);
				rl.measure(width, rowHeights[1]);

				final GridLayout.LayoutParams param = new GridLayout.LayoutParams(
						rowSpec, columnSpec);
				param.setGravity(Gravity.CENTER_VERTICAL);
				param.width = span * cellWidth;
				param.height = rowHeights[1];
				param.setMargins(leftMargin, NO_MARGIN, NO_MARGIN, NO_MARGIN);
				addView(rl, param);
			}
		}
	}

	/**
	 * Adds one cell per column to row 0, using the partial widths for the first and last columns.
	 * Column i's tick sits at its left edge, the boundary at start + leadingGap + (i-1)*interval,
	 * so column 0 holds an empty image. Boundaries matching labelOffset get a long tick of 4 by 40
	 * px; others get a short one of round(3.2) = 3 by 20 px.
	 */
	private void drawTicks() {
		final GridLayout.Spec rowSpec;
		final int rounded;

		rowSpec = GridLayout.spec(0, GridLayout.TOP);
		rounded = Math.round((float) (TICK_WIDTH * 0.8));
		final int cellCount = lastColumnIndex;
		for (int i = 0; i <= cellCount; ++i) {
			final GridLayout.Spec columnSpec = GridLayout.spec(i, GridLayout.LEFT);
			int width = cellWidth;
			if (i == 0) {
				width = firstCellWidth;
			}
			if (i == cellCount) {
				width = lastCellWidth;
			}

			final RelativeLayout rl = new RelativeLayout(context);
			rl.setLayoutParams(new RelativeLayout.LayoutParams(width, rowHeights[0]));
			final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			final ImageView tick = new ImageView(context);
			if (i != 0) {
				// long tick where an hour label is drawn, short tick elsewhere
				if (labelOffset == ((i - 1) % rowsPerGroup)) {
					tick.setImageResource(R.drawable.date_line1);
					tick.setMinimumWidth(TICK_WIDTH);
					tick.setMinimumHeight(TICK_HEIGHT);
				} else {
					tick.setImageResource(R.drawable.date_line2);
					tick.setMinimumWidth(rounded);
					tick.setMinimumHeight(TICK_HEIGHT / 2);
				}
			}

			tick.setScaleType(ImageView.ScaleType.FIT_XY);
			tick.requestLayout();
			tick.measure(width, rowHeights[0]);

			rl.addView(tick, lp1);
			rl.measure(width, rowHeights[0]);

			final GridLayout.LayoutParams param = new GridLayout.LayoutParams(
					rowSpec, columnSpec);
			param.width = width;
			param.height = rowHeights[0];

			addView(rl, param);
		}
	}

	/**
	 * Rebuilds all children when a non-root item is reported as inserted; id 0 is the root.
	 */
	@Override
	public void onInsert(final TimeRangeItem period) {
		if (period.getId() != 0) {
			rebuildViews();
		}
	}

	/**
	 * Draws each non-root item it is handed; rebuildViews passes this view to
	 * periodStore.traverse.
	 */
	@Override
	public void onVisit(final TimeRangeItem period) {
		if (period.getId() != 0) {
			redrawEvent(period, false);
		}
	}

	private void redrawEvent(final TimeRangeItem period, final boolean b) {
		drawEvent(period, b);
	}

	@Override
	public void onRemove(final TimeRangeItem period) {
	}

	public void redraw() {
		rebuildViews();
	}

	/**
	 * The listener is cleared after its first call, so each setLayoutListener gets one
	 * notification.
	 */
	@Override
	public void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		if (layoutListener != null) {
			layoutListener.onViewportChanged(changed, l, t, r, b);
			layoutListener = null;
		}
		Log.i(LOG_TAG, "onLayout() changed " + changed + ", "
				+ l + "," + t + "," + r + "," + b);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.d(LOG_TAG, "timeline onMeasure() " + widthMeasureSpec
				+ "," + heightMeasureSpec);
	}

	/**
	 * Every size change rebuilds all children from the store.
	 */
	@Override
	public void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(LOG_TAG, "onSizeChanged() new-> w:" + w + ", h:" + h);
		rebuildViews();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		Log.d(LOG_TAG, "onDraw()");
	}

	/**
	 * removeAllViews runs first so that repeated rebuilds do not stack duplicates. Event bars are
	 * added before ticks and labels, so in the default child order those are drawn over the bars.
	 */
	private void rebuildViews() {
		removeAllViews();
		periodStore.traverse(this);
		drawTicks();
		drawHourLabels();
	}

	private static DisplayMetrics getDisplayMetrics(final Context context) {
		final Display display = ( (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE) ).getDefaultDisplay();
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		return displaymetrics;
	}

	/**
	 * Example: cell width 60, duration 3480 and interval 300 give 60*3480/300 = 696 px.
	 */
	public int getTotalWidth() {
		return viewWidth * durationSeconds / intervalSeconds;
	}

	/**
	 * Example, start 10:02:30 and offset 4000: offset becomes 4030, hour (int)(10 + 1.12) = 11,
	 * minutes (int)(2 + 430/60) = 9 and seconds 430 % 60 = 10, so "11:09:10". Minute overflow
	 * carries into the hour, and the hour wraps at 24.
	 */
	public String formatSecondsOffset(final float offsetSeconds) {
		int minutes;
		int hour;

		final int seconds;
		final StringBuilder sb;
		float offset;

		offset = offsetSeconds + startSecond;
		hour = (int) (startHour + offset / SECONDS_PER_HOUR);
		minutes = (int) (startMinute + offset % SECONDS_PER_HOUR
				/ SECONDS_PER_MINUTE);
		if (minutes >= 60) {
			hour = hour + (minutes / MINUTES_PER_HOUR);
			minutes %= MINUTES_PER_HOUR;
		}

		seconds = (int) ((offset % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE);
		hour %= HOURS_PER_DAY;

		sb = new StringBuilder(twoDigits(hour));
		sb.append(":").append(twoDigits(minutes)).append(":").append(twoDigits(seconds));
		return sb.toString();
	}

	/**
	 * The fractional part of minutes becomes seconds; startSecond is not added. Example, start
	 * 10:50 and 15.5 minutes: 65.5 gives hour 11, minute 5 and (3930 % 60) = 30 seconds, so
	 * "11:05:30".
	 */
	public String formatMinuteOffset(final float minutes) {
		int hour;
		final int tempMinutes;

		final StringBuilder sb;
		final float tempMinutes2;

		tempMinutes2 = minutes + startMinute;
		hour = (int) (startHour + tempMinutes2 / MINUTES_PER_HOUR);
		hour %= HOURS_PER_DAY;

		tempMinutes = (int) (tempMinutes2 % MINUTES_PER_HOUR);

		sb = new StringBuilder(twoDigits(hour));
		sb.append(":").append(twoDigits(tempMinutes));
		sb.append(":").append(twoDigits((int) ( (tempMinutes2 * SECONDS_PER_MINUTE) % SECONDS_PER_MINUTE) ));

		return sb.toString();
	}

	/**
	 * Pads values below 10 with a leading zero.
	 */
	private String twoDigits(final int n) {
		return (n >= 10) ? "" + n : "0" + n;
	}

	/**
	 * Needs all three "H:M:S" fields. It builds an item whose start equals its end and returns
	 * that start's offset in seconds from the view's start.
	 */
	public int timeToOffsetSeconds(final String timeString) {
		final String[] e;

		e = timeString.split(":");

		return secondsFromStart(new TimeRangeItem(-1, "", -1, 
				Integer.parseInt(e[0]),
				Integer.parseInt(e[1]), Integer.parseInt(e[2]),
				Integer.parseInt(e[0]),
				Integer.parseInt(e[1]), Integer.parseInt(e[2])));
	}

	/**
	 * Same case split as the start offset in drawEvent. Example, root from 22:30:00 and an event
	 * at 00:10:05: 90 + 10 = 100 minutes, 6000 - 0 + 5 = 6005 s. The result stays 0 when the root
	 * does not cross midnight but the event does.
	 */
	private int secondsFromStart(final TimeRangeItem event) {
		final TimeRangeItem root;

		int result;
		int startOffset;

		result = 0;
		root = periodStore.operate(PeriodOperation.find, ZERO_OFFSET, null, null);

		if (!root.crossesMidnight()) {
			if (!event.crossesMidnight()) {
				result = (event.getStartHour() - startHour)
						* MINUTES_PER_HOUR
						+ (event.getStartMinute() - startMinute);
				result = result * SECONDS_PER_MINUTE + event.getStartSecond()
						- startSecond;
			} else {
				Log.w(LOG_TAG, "Root Period Not cross Midnight but event period does!, it's not supposed to exist!");
			}
		} else {
			if (!event.crossesMidnight()) {

				startOffset = event.getStartHour() - startHour;
				if (startOffset >= 0 ? true : false) {
					Log.d(LOG_TAG, "event before MidNight");
					result = (event.getStartHour() - startHour)
							* MINUTES_PER_HOUR
							+ (event.getStartMinute() - startMinute);
					result = result * SECONDS_PER_MINUTE
							+ (event.getStartSecond() - startSecond);
				} else {
					Log.d(LOG_TAG, "event after MidNight");
					startOffset = HOURS_PER_DAY - startHour - ONE_STEP;
					result = startOffset * MINUTES_PER_HOUR + MINUTES_PER_HOUR - startMinute;
					result += event.getStartHour() * MINUTES_PER_HOUR + event.getStartMinute();
					result = result * SECONDS_PER_MINUTE - startSecond + event.getStartSecond();

				}
			} else {
				Log.d(LOG_TAG, "Root and Event both Cross MidNight");
				result = (event.getStartHour() - startHour)
						* MINUTES_PER_HOUR + (event.getStartMinute() - startMinute);
				result = result * SECONDS_PER_MINUTE + event.getStartSecond() - startSecond;

			}
		}

		return result;
	}

	public TimeRangeItem getRootPeriod() {
		return periodStore.operate(PeriodOperation.find, ZERO_OFFSET, null, null);
	}

	public void removePeriod(final int nodeId) {
		periodStore.operate(PeriodOperation.Remove, nodeId, null, null);
	}

	/**
	 * The seconds form is used only when both strings have three fields; otherwise both are read
	 * as "H:M" and any seconds are dropped. No visitor is passed to the insert, unlike
	 * addEventByTimeWithListener, which passes this view.
	 */
	public int addEventByTime(final String label, final AlarmType type,
			final View.OnClickListener clickListener, final String startTime,
			final String endTime) {
		final String[] e = startTime.split(":");
		final String[] t = endTime.split(":");

		return (e.length - 1 > 1 && t.length - 1 > 1) ? addEventSpan(label,
				type, clickListener, Integer.parseInt(e[0]),
				Integer.parseInt(e[1]), Integer.parseInt(e[2]),
				Integer.parseInt(t[0]), Integer.parseInt(t[1]),
				Integer.parseInt(t[2])) : addEvent(label, type, clickListener, Integer.parseInt(e[0]),
				Integer.parseInt(e[1]), Integer.parseInt(t[0]), Integer.parseInt(t[1]));
	}

	/**
	 * Same parsing as addEventByTime, but passes this view as the visitor, whose onInsert rebuilds
	 * the children for a non-root item.
	 */
	public int addEventByTimeWithListener(String label, AlarmType type,
			View.OnClickListener clickListener, String startTime,
			String endTime) {
		String[] e = startTime.split(":");
		String[] t = endTime.split(":");

		return (e.length - ONE_STEP > 1 && t.length - ONE_STEP > 1) ? addEventSpanWithListener(label, type, clickListener,
				Integer.parseInt(e[0]), Integer.parseInt(e[1]),
				Integer.parseInt(e[2]), Integer.parseInt(t[0]),
				Integer.parseInt(t[1]), Integer.parseInt(t[2]), this) : addEventWithListener(label, type, clickListener,
				Integer.parseInt(e[0]), Integer.parseInt(e[1]),
				Integer.parseInt(t[0]), Integer.parseInt(t[1]), this);
	}

	public void setLayoutListener(final ViewportListener listener) {
		this.layoutListener = listener;
	}

	public int getDurationSeconds() {
		return durationSeconds;
	}
}
