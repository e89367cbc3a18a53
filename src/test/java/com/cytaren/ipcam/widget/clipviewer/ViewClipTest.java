/*
 * Plays clips and events in the viewer against cloud data that is reset before each test, with a
 * VideoView that really prepares and plays. Each test opens the viewer by the app's own route
 * through ViewerPages and waits for the preview bitmap. It then starts playback with the pause
 * button, or waits for it to start by itself, and checks the path handed to the video view, the
 * loading dialog, the time texts and the toasts. The viewer's url source follows where it was
 * opened from: ClipUrlSource for the Clips tab, EventMediaSource for events and timeline blocks.
 * Time moves only by idling the paused main looper.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.mainpage.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewClipTest {
	/**
	 * The address every seeded recording is expected to play from; one test also replaces the
	 * player's media info for it.
	 */
	private static final String CLIP_URL = "http://web.service.example/files/recording.mp4";
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		// Kept so that a test can change the cloud's data after the app has listed it.
		cloud = TestSupport.freshCloud();
	}

	@Test
	public void aClipOfTheClipsTabShowsItsPictureThenPlaysWithControlsThatHide() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openClip("Morning visitor").get();
		VideoItemFragment page = ViewerPages.page(viewer);
		assertTrue(viewer.urlSource instanceof ClipUrlSource);
		assertEquals("Front door", ViewerPages.text(viewer.getWindow().getDecorView(), R.id.video_pop_camera_name));
		assertEquals("Morning visitor", ViewerPages.text(page.getView(), R.id.video_item_title_name_por));
		TestSupport.waitFor(() -> page.previewImage.getDrawable() instanceof BitmapDrawable);

		page.pauseButton.performClick();
		// The loading dialog must show as soon as play is pressed, before the clip is ready.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestSupport.waitFor(() -> page.isVideoPlaying() && !loading.isShowing());
		assertEquals(CLIP_URL, shadowOf(page.videoView).getVideoPath());
		// A 30-second clip shows its total time as "00:30".
		assertEquals("00:30", ViewerPages.text(page.getView(), R.id.video_item_totle_time));
		// Progress and the elapsed-time text both have to move, which proves playback is
		// advancing.
		TestSupport.waitFor(() -> page.timeBar.getProgress() > 0 && !"00:00".equals(page.nowTimeText.getText().toString()));
		assertEquals(R.drawable.pause, shadowOf(page.pauseButton.getDrawable()).getCreatedFromResId());

		// Three idle seconds hide the controls; a tap on the video body brings them back.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, page.pauseButton.getVisibility());
		page.getView().findViewById(R.id.video_item_body).performClick();
		assertEquals(View.VISIBLE, page.pauseButton.getVisibility());
		// A second press pauses, and the button switches back to the play image.
		page.pauseButton.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(page.isVideoPlaying());
		assertEquals(R.drawable.play, shadowOf(page.pauseButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aClipTheCloudNoLongerHasShowsNotFoundAndCannotBeShared() throws Exception {
		MainPageActivity main = ViewerPages.clipsTab("Morning visitor");
		// deleted from another phone after this one listed it
		cloud.data.remove("clip", cloud.data.first("clip", "clipId", "CLIP0001"));
		ClipViewerActivity viewer = ViewerPages.tapClip(main, "Morning visitor").get();
		VideoItemFragment page = ViewerPages.page(viewer);

		page.pauseButton.performClick();
		String notFound = RuntimeEnvironment.getApplication().getString(R.string.clip_not_found);
		TestSupport.waitFor(() -> notFound.equals(ViewerPages.lastToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(viewer.shareButton.isEnabled());
		// A null path shows that nothing was handed to the video view.
		assertNull(shadowOf(page.videoView).getVideoPath());
	}

	@Test
	public void aClipThatDoesNotStartWithinAMinuteGivesUpWithATip() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openClip("Morning visitor").get();
		VideoItemFragment page = ViewerPages.page(viewer);
		// the host's player takes longer than a minute to open the clip, as over a slow link
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP_URL), new ShadowMediaPlayer.MediaInfo(30000, 90000));

		page.pauseButton.performClick();
		TestSupport.waitFor(() -> CLIP_URL.equals(shadowOf(page.videoView).getVideoPath()));
		// At 59 seconds the loading dialog is still up; two more seconds (61 in total) pass the
		// limit, and the tip must replace it.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clip_viewer_vidoe_cannot_play), ViewerPages.lastToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(page.isVideoPlaying());
	}

	@Test
	public void aMotionEventOpensPlayingAfterItsPicture() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openEvent("EV0001").get();
		assertTrue(viewer.urlSource instanceof EventMediaSource);
		VideoItemFragment page = ViewerPages.page(viewer);
		TestSupport.waitFor(() -> page.previewImage.getDrawable() instanceof BitmapDrawable);
		// An event plays without a tap, and the preview is hidden once it does.
		TestSupport.waitFor(() -> page.isVideoPlaying());
		assertEquals(View.GONE, page.previewImage.getVisibility());
		assertEquals(CLIP_URL, shadowOf(page.videoView).getVideoPath());
		assertEquals("Front door", ViewerPages.text(viewer.getWindow().getDecorView(), R.id.video_pop_camera_name));
	}

	@Test
	public void aTimelineBlockPlaysAfterItsPictureIsFetchedIntoTheCache() throws Exception {
		// Tapped index 1 of two events, so the pager opens on EV0003.
		ClipViewerActivity viewer = ViewerPages.openFromTimeline(1, "EV0009", "EV0003").get();
		assertTrue(viewer.urlSource instanceof EventMediaSource);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		VideoItemFragment page = ViewerPages.page(viewer);
		TestSupport.waitFor(() -> page.previewImage.getDrawable() instanceof BitmapDrawable);
		// The cached picture's path comes from the app component; its bytes must match the
		// server's thumbnail file exactly.
		File cached = new File(((MyApplication) viewer.getApplication()).getComponent().getFilePath(CacheFolder.Event, "EV0003"));
		assertArrayEquals(Files.readAllBytes(CloudServer.HOME.resolve("files/thumb_CAM0001.jpg")), Files.readAllBytes(cached.toPath()));

		page.pauseButton.performClick();
		TestSupport.waitFor(() -> page.isVideoPlaying());
		assertEquals(CLIP_URL, shadowOf(page.videoView).getVideoPath());
	}
}
