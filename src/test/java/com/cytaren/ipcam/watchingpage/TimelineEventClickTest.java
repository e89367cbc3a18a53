/*
 * Checks that tapping an event block on the timeline ruler opens the clip viewer with that block's
 * clips. The test adds two events four seconds apart to CloudServer's data, yesterday at this time
 * in the camera's clock, and uses the date picker to go to that day. It waits for the ruler to
 * merge the two events into one multi-motion block, taps the block's centre, and then checks the
 * started Intent, the clip list left in ListCache, and the URL the viewer's resolver gives for the
 * first clip.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.widget.IndicatorScrollView;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerInfo;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerResolverHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimelineEventClickTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void tappingAnEventBlockOpensTheClipViewerWithItsClips() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		IndicatorScrollView ruler = activity.findViewById(R.id.timeline_scrollview);
		// The events are added only after the first load has settled, so that load does not
		// include them; they appear only when yesterday is loaded.
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2 && ruler.getTouchEnabled());
		// yesterday, at this time of day, the camera saw two motions (its clock is UTC-8)
		long yesterday = System.currentTimeMillis() - 86400000L;
		// EVNOW1 is four seconds older than EVNOW2, which makes it the first clip in the list
		// checked below.
		event("EVNOW1", yesterday - 30000);
		event("EVNOW2", yesterday - 26000);

		// the user goes to yesterday with the calendar
		activity.findViewById(R.id.watch_date_RL).performClick();
		View calendar = activity.popupWindow.getContentView();
		Calendar day = Calendar.getInstance();
		// Yesterday is worked out from the controller's stamp time, like the calendar, so the day
		// and tag match the page's own date.
		day.setTimeInMillis(activity.timelineController.getStampTime() - 86400000L);
		// When yesterday falls in the previous month, the picker is paged back once so that its
		// cell exists.
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			calendar.findViewById(R.id.prevMonth).performClick();
		}
		String tag = day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
		// The same "d-M-yyyy" tag the grid gives its cells; the wait lasts until the cell has been
		// redrawn as clickable.
		LivePages.waitFor(activity, () -> calendar.findViewWithTag(tag) != null && calendar.findViewWithTag(tag).isClickable());
		calendar.findViewWithTag(tag).performClick();
		// the two join into one block of several motions
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_1_multi_bg) == 1 && ruler.getTouchEnabled());

		View block = TimelinePages.block(strip, R.drawable.event_1_multi_bg);
		int[] at = new int[2];
		int[] rulerAt = new int[2];
		block.getLocationInWindow(at);
		ruler.getLocationInWindow(rulerAt);
		// The block's window x minus the ruler's window x gives the block's left edge inside the
		// ruler; adding half its width taps the block's centre.
		TimelinePages.tap(ruler, at[0] - rulerAt[0] + block.getWidth() / 2);
		// Opening the viewer happens asynchronously after the tap, so the test waits for a started
		// Intent before reading it.
		LivePages.waitFor(activity, () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

		Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ClipViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(ClipViewerIntents.TYPE_RECORDING, viewer.getIntExtra(ClipViewerIntents.EXTRA_CLIP_VIEW_TYPE, 0));
		assertEquals(0, viewer.getIntExtra(ClipViewerIntents.EXTRA_DEF_PAGE, -1));
		// The clips are passed through the shared ListCache instead of the Intent, so their count
		// and order are read from there.
		ArrayList clips = ListCache.getInstance().getItems();
		assertEquals(2, clips.size());
		ClipViewerInfo first = (ClipViewerInfo) clips.get(0);
		assertEquals("EVNOW1", first.mediaId);
		// the viewer finds each clip's video by the id it is given
		assertEquals("http://web.service.example/files/recording.mp4", ClipViewerResolverHolder.getResolver().resolveUrl(first.mediaId));
	}

	private static void event(String id, long time) throws Exception {
		// Event times are stored in the camera's clock, so they are formatted in GMT-8 rather than
		// in the JVM's zone.
		SimpleDateFormat camera = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
		camera.setTimeZone(TimeZone.getTimeZone("GMT-8"));
		Map<String, String> e = new LinkedHashMap<>();
		e.put("eventId", id);
		e.put("userId", "1");
		e.put("deviceId", "CAM0001");
		e.put("eventType", "1");
		e.put("eventTime", camera.format(new Date(time)));
		e.put("read", "false");
		e.put("videoExist", "true");
		e.put("duration", "3");
		// Every event points at the file recording.mp4, which is why the resolver check expects
		// that file's URL.
		e.put("file", "recording.mp4");
		CloudServer.start().data.add("event", e);
	}
}
