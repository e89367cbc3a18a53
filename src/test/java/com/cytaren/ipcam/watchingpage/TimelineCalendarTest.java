/*
 * Checks the date picker that sits above the timeline ruler. The first test checks that exactly
 * the days with a recording or an event video can be tapped, and that paging back and picking an
 * old day moves the ruler to that day. The second test checks that stepping forward a month from a
 * 31st lands in February. Expected days are worked out from CloudServer's stored recordings and
 * events and compared with the Button cells found by walking the popup's views, which are matched
 * by their day-month-year tags.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.DateTimeSelectorPopupWindow;
import com.cytaren.ipcam.widget.IndicatorScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimelineCalendarTest {
	/**
	 * Matches the recordingStartTime strings kept in CloudServer's data; Locale.US keeps the
	 * digits and separators fixed whatever the JVM's locale is.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void calendarMarksTheDaysWithVideoAndJumpsToOne() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		IndicatorScrollView ruler = activity.findViewById(R.id.timeline_scrollview);
		// Two record blocks and a ruler that takes touches mean the first timeline load has
		// finished, so the calendar opens on a settled page.
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2 && ruler.getTouchEnabled());

		activity.findViewById(R.id.watch_date_RL).performClick();
		View calendar = activity.popupWindow.getContentView();
		Calendar today = Calendar.getInstance();
		// Today is taken from the timeline controller's stamp time, not the device clock, so the
		// marked month matches the page.
		today.setTimeInMillis(activity.timelineController.getStampTime());
		TreeSet<Integer> withVideo = daysWithVideo(today);
		// the month's days with a recording or an event video can be picked; today always can
		LivePages.waitFor(activity, () -> {
			TreeSet<Integer> marked = new TreeSet<>();
			for (Button day : days(calendar, today, new ArrayList<>())) {
				if (day.isClickable()) {
					marked.add(Integer.valueOf(day.getText().toString()));
				}
			}
			marked.remove(today.get(Calendar.DAY_OF_MONTH));
			return marked.equals(withVideo);
		});

		// page back to the month of REC0006 (40 days ago) and pick its day
		Calendar old = Calendar.getInstance();
		old.setTime(TIME.parse(CloudServer.start().data.first("recording", "recordingId", "REC0006").get("recordingStartTime")));
		// Counts whole months between the two; for example, month index 1 of year Y against month
		// index 11 of year Y-1 gives 12 + 1 - 11 = 2 clicks on prevMonth.
		int months = (today.get(Calendar.YEAR) - old.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - old.get(Calendar.MONTH);
		for (int i = 0; i < months; i++) {
			calendar.findViewById(R.id.prevMonth).performClick();
		}
		// Uses the default locale and the standalone month name, as the header does, so this has
		// to run under the same locale as the page.
		String title = new SimpleDateFormat("LLLL, yyyy").format(old.getTime());
		LivePages.waitFor(activity, () -> title.equals(((TextView) calendar.findViewById(R.id.currentMonth)).getText().toString())
				&& day(calendar, old) != null && day(calendar, old).isClickable());
		day(calendar, old).performClick();
		// Picking a day closes the popup at once, before the ruler reloads.
		assertFalse(activity.popupWindow.isShowing());

		// the ruler moves to that day and shows its recording
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 1);
		Calendar shown = Calendar.getInstance();
		shown.setTimeInMillis(activity.timelineController.getStampTime());
		// Only the day of year is compared, which is enough here because the old recording is a
		// few weeks back and the month paging above has already matched the year.
		assertEquals(old.get(Calendar.DAY_OF_YEAR), shown.get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void nextMonthFromJanuaryThe31stShowsFebruary() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		Calendar selected = Calendar.getInstance();
		selected.set(2024, Calendar.JANUARY, 31, 12, 0, 0);
		// The popup is built directly, with the selected day as its start and the current time as
		// its last argument, so no button press is needed to open it.
		View calendar = new DateTimeSelectorPopupWindow(activity, "CAM0001", selected.getTimeInMillis(), 0,
				System.currentTimeMillis()).getContentView();
		// each month is drawn anew once its days with video are fetched
		GridView grid = calendar.findViewById(R.id.calendar);
		ListAdapter built = grid.getAdapter();
		// The first adapter is the empty grid made at construction; a different adapter object
		// appears once the month's video days arrive, and the next-month step is waited on the
		// same way.
		LivePages.waitFor(activity, () -> grid.getAdapter() != built);
		ListAdapter january = grid.getAdapter();
		calendar.findViewById(R.id.nextMonth).performClick();
		LivePages.waitFor(activity, () -> grid.getAdapter() != january);
		// Starting from a 31st, which February lacks, the header must still name February rather
		// than the month after it.
		assertEquals("February, 2024", ((TextView) calendar.findViewById(R.id.currentMonth)).getText().toString());
	}

	/** The days of that month on which the stand-in holds a video of the camera. */
	private static TreeSet<Integer> daysWithVideo(Calendar month) throws Exception {
		// Stored times are "yyyy/MM/dd HH:mm:ss", so the prefix picks the month and characters 8
		// to 10 are the two day digits; "05" becomes 5.
		String prefix = new SimpleDateFormat("yyyy/MM/", Locale.US).format(month.getTime());
		TreeSet<Integer> days = new TreeSet<>();
		for (Map<String, String> r : CloudServer.start().data.where("recording", "deviceId", "CAM0001")) {
			if (r.get("recordingStartTime").startsWith(prefix)) {
				days.add(Integer.valueOf(r.get("recordingStartTime").substring(8, 10)));
			}
		}
		for (Map<String, String> e : CloudServer.start().data.where("event", "deviceId", "CAM0001")) {
			// Events only count when their video exists; a recording counts whatever it holds.
			if (e.get("eventTime").startsWith(prefix) && "true".equals(e.get("videoExist"))) {
				days.add(Integer.valueOf(e.get("eventTime").substring(8, 10)));
			}
		}
		// The selected day is removed to match the caller, which removes it from the marked set as
		// well.
		days.remove(month.get(Calendar.DAY_OF_MONTH));
		return days;
	}

	/** The day buttons of the month shown that belong to that month. */
	private static List<Button> days(View view, Calendar month, List<Button> found) {
		// Grid cells are tagged "d-M-yyyy" with no padding. Matching the suffix "-M-yyyy" drops
		// the spill-over days from the neighbouring months, and the leading dash keeps month 1
		// from matching month 11.
		if (view instanceof Button && view.getId() == R.id.calendar_day_gridcell
				&& ((String) view.getTag()).endsWith("-" + (month.get(Calendar.MONTH) + 1) + "-" + month.get(Calendar.YEAR))) {
			found.add((Button) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Walks every descendant depth-first, adding matches to the shared list the caller
				// passed in.
				days(((ViewGroup) view).getChildAt(i), month, found);
			}
		}
		return found;
	}

	private static Button day(View calendar, Calendar day) {
		for (Button b : days(calendar, day, new ArrayList<>())) {
			// The full tag identifies the one cell for that date; the method returns null while
			// the grid is still being redrawn.
			if (b.getTag().equals(day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR))) {
				return b;
			}
		}
		return null;
	}
}
