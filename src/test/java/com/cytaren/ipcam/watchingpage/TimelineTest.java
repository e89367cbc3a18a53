/*
 * Tests that open the watch page for a camera through TimelinePages and wait, via LivePages, until
 * the timeline strip shows the expected record blocks or segments. They then check the ruler's
 * scale and the per-day sync stamp kept in the "timeline_data" preferences. Each test stores its
 * ActivityController in page so that the @After method can close it through LivePages, even when
 * an assertion fails midway. A day's stamp is keyed by the device id followed by the controller's
 * stamp time, formatted as yyyy/MM/dd in the US locale.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.TimeLineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimelineTest {
	/**
	 * Set by each test before its first wait, so it stays null only when opening itself failed, a
	 * case close() skips.
	 */
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void rulerShowsTheCamerasRecordingsSyncedFromTheCloud() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		// REC0001 and REC0002 join into one block, REC0003 is another; both lie in the last hour
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2);

		// The stamp key is built the same way the sync writes it; the default of 0 means no stamp,
		// so a positive value proves the day was recorded as synced.
		String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(activity.timelineController.getStampTime());
		long synced = activity.getSharedPreferences("timeline_data", Context.MODE_PRIVATE).getLong("CAM0001" + today, 0);
		assertTrue(synced > 0);
	}

	@Test
	public void eachScaleRedrawsTheRuler() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2);
		// The seconds the default five-minute scale covers serve as a baseline, so the wait below
		// ends only once the 1-hour scale has redrawn a longer strip.
		int fiveMinSpan = span(TimelinePages.segments(strip));

		pick(activity, R.id.dialog_timeline_select_1hour);
		assertEquals(activity.getString(R.string.timeline_1hour), ((TextView) activity.findViewById(R.id.watch_timeline_select_text)).getText().toString());
		// On a 1080-pixel-wide screen, the next assertion expects 6 × 3600 = 21600 seconds, within
		// 60; a narrower screen scales that down in proportion.
		LivePages.waitFor(activity, () -> span(TimelinePages.segments(strip)) > fiveMinSpan);
		// one screen shows an hour now, and the strip holds six screens
		assertEquals(6 * 3600 * activity.timelineController.screenWidth / 1080, span(TimelinePages.segments(strip)), 60);

		pick(activity, R.id.dialog_timeline_select_1day);
		// a day is drawn as seven segments, 20 h each but the last
		LivePages.waitFor(activity, () -> TimelinePages.segments(strip).size() == 7);
		// Checking the controller's scale as well as the drawing shows that the choice reached the
		// timeline state and not only the views.
		assertEquals(Timeline.OneDay, activity.timelineController.getScale());
	}

	@Test
	public void aDaySyncedAMomentAgoIsNotFetchedAgain() throws Exception {
		// the garage camera's clock runs five hours ahead (UTC+5)
		page = TimelinePages.open("CAM0003");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		SharedPreferences prefs = activity.getSharedPreferences("timeline_data", Context.MODE_PRIVATE);
		String key = "CAM0003" + new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(activity.timelineController.getStampTime());
		// The first sync's stamp is captured once written; any later refetch of that day would
		// replace it with a new value.
		LivePages.waitFor(activity, () -> prefs.getLong(key, 0) > 0);
		long synced = prefs.getLong(key, 0);

		// a new scale reloads the ruler, which checks its days again
		pick(activity, R.id.dialog_timeline_select_1day);
		// Waiting for the day scale's segments confirms the reload happened before the stamp is
		// compared.
		LivePages.waitFor(activity, () -> TimelinePages.segments(strip).size() == 2);
		// The page is left running a while longer so that a refetch, had one started, would have
		// time to rewrite the stamp.
		LivePages.idle(activity, 2000);
		assertEquals(synced, prefs.getLong(key, 0));
	}

	/** Opens the scale dialog as the user does and picks one scale. */
	private static void pick(WatchCameraActivity activity, int choice) throws InterruptedException {
		activity.findViewById(R.id.watch_timeline_select).performClick();
		// With the looper paused, the dialog shows only after the wait; the choice id is then
		// looked up inside that latest dialog.
		LivePages.waitFor(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	/**
	 * Adds up getDurationSeconds over all segments, giving the total time the strip spans; an
	 * empty list gives 0.
	 */
	private static int span(List<TimeLineView> segments) {
		int seconds = 0;
		for (TimeLineView v : segments) {
			seconds += v.getDurationSeconds();
		}
		return seconds;
	}
}
