/*
 * Checks playback from the timeline ruler. Dragging to a time inside a recording plays that
 * recording at that point, pause and resume switch between Playback and PlaybackPause, back-30
 * moves into the earlier recording, and go-live returns to the camera. A time with no recording
 * leaves the player in PlaybackNull, and a recording whose file is missing gives way to the next
 * one. Every test starts from openLoaded, moves the ruler with scrollTo, and waits on the
 * WatchController's state; recording times are read back from CloudServer's data.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.IndicatorScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Locale;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimelinePlaybackTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void scrollingBackPlaysTheRecordingAtThatTime() throws Exception {
		WatchCameraActivity activity = openLoaded();
		WatchController player = activity.playbackController;

		// drag the ruler back to 15 s into REC0002
		long target = recordingStart("REC0002") + 15000;
		scrollTo(activity, target);
		// The drag only starts loading; the state turns to Playback once the clip is resolved and
		// opened.
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.Playback);
		assertEquals("REC0002", player.playbackItem.getEventId());
		assertEquals("http://web.service.example/files/recording.mp4", activity.zoomVideoView.getVideoPath());
		assertTrue(activity.zoomVideoView.isVideoPlaying());
		// as doubles: near 1.8e12 ms floats lie 131 s apart
		assertEquals((double) target, activity.zoomVideoView.getCurrentEventTime(), 5000);

		// pause and resume
		activity.findViewById(R.id.watch_pause).performClick();
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.PlaybackPause && !activity.zoomVideoView.isVideoPlaying());
		activity.findViewById(R.id.watch_pause).performClick();
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.Playback && activity.zoomVideoView.isVideoPlaying());
		// playing starts the timeline's timer, whose first tick reloads the strip at once
		aMoment(activity);

		// back 30 s lands in the recording before
		activity.findViewById(R.id.watch_back30).performClick();
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.Playback && "REC0001".equals(player.playbackItem.getEventId()));

		// after a moment, "go live" returns to the camera
		aMoment(activity);
		activity.findViewById(R.id.watch_go_live).performClick();
		// Either link type counts as live, since which one is used is not under the test's
		// control.
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.P2P || player.getState() == CameraStatus.Relay);
	}

	@Test
	public void scrollingToATimeWithoutRecordingLeavesNothingToPlay() throws Exception {
		WatchCameraActivity activity = openLoaded();
		WatchController player = activity.playbackController;

		// a minute before REC0001 the camera recorded nothing
		long target = recordingStart("REC0001") - 60000;
		scrollTo(activity, target);
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.PlaybackNull);
		// In PlaybackNull the player is idle and the video view is removed from the layout with
		// GONE rather than just hidden.
		assertTrue(!player.isPlaying());
		assertEquals(View.GONE, activity.zoomVideoView.getVisibility());
	}

	@Test
	public void aClipThatCannotBePlayedGivesWayToTheNextRecording() throws Exception {
		WatchCameraActivity activity = openLoaded();
		WatchController player = activity.playbackController;
		// REC0001's clip is gone from the cloud's files
		CloudServer.start().data.first("recording", "recordingId", "REC0001").put("file", "missing.mp4");

		long target = recordingStart("REC0001") + 15000;
		scrollTo(activity, target);
		LivePages.waitFor(activity, () -> player.getState() == CameraStatus.Playback);
		assertEquals("REC0002", player.playbackItem.getEventId());
		// The next recording is played from its own start, not from the time that was asked for,
		// so its start is the expected time, give or take 2 s.
		assertEquals((double) recordingStart("REC0002"), activity.zoomVideoView.getCurrentEventTime(), 2000);
	}

	/** Opens Front door's page and waits until it has loaded: both recordings shown, live video, the ruler taking touches, a moment. */
	private WatchCameraActivity openLoaded() throws Exception {
		page = TimelinePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		View strip = activity.findViewById(R.id.timeline_linearlayout);
		IndicatorScrollView ruler = activity.findViewById(R.id.timeline_scrollview);
		// Waiting also for P2P makes sure live video has started, so the timer described below has
		// begun.
		LivePages.waitFor(activity, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2
				&& ruler.getTouchEnabled() && activity.playbackController.getState() == CameraStatus.P2P);
		// live video starts the timeline's timer, whose first tick reloads the strip at once; the
		// ruler takes no touches until that ends
		aMoment(activity);
		return activity;
	}

	/** Drags the ruler to that time; at this scale 30 s take one 108 px cell. */
	private static void scrollTo(WatchCameraActivity activity, long time) {
		IndicatorScrollView ruler = activity.findViewById(R.id.timeline_scrollview);
		// The drag distance comes from the gap between the ruler's current time and the target; a
		// target 60 s earlier gives 60000 * 108 / 30000 = 216 px. The gap is multiplied as a long
		// before the cast to int.
		TimelinePages.drag(ruler, 10, (int) ((activity.timelineController.getStampTime() - time) * 108 / 30000));
	}

	/** Waits as long as a person takes to tap again. */
	private static void aMoment(WatchCameraActivity activity) throws InterruptedException {
		// Idles the page for 1500 ms through LivePages, giving its timers and posted tasks time to
		// run.
		LivePages.idle(activity, 1500);
	}

	private static long recordingStart(String id) throws Exception {
		String start = CloudServer.start().data.first("recording", "recordingId", id).get("recordingStartTime");
		// The start time is parsed in the JVM's default zone, the same zone the ruler's stamp time
		// is compared against in scrollTo.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(start).getTime();
	}
}
