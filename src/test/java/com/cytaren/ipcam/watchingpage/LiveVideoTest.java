/*
 * Checks the camera page's live view: decoded frames with the live sign, a relay link that stops
 * when its countdown ends, an offline camera's failure tip, pausing and resuming the stream, and
 * the battery widget. Each test opens the page through LivePages, keeps the controller in page so
 * the @After method can close it, and then polls the activity with LivePages.waitFor until the
 * asynchronous state it expects shows up. The main looper is paused, so time only moves when the
 * helpers or ShadowLooper idle it.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.JniManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveVideoTest {
	/**
	 * Stays null when a test fails before opening the page; close() skips it in that case.
	 */
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	/**
	 * Reads back the resource id Robolectric recorded when the ImageView's drawable was inflated,
	 * so tests can tell which icon is shown; it throws if the view is not an ImageView.
	 */
	private static int drawableOf(View view) {
		return ((ShadowDrawable) Shadow.extract(((ImageView) view).getDrawable())).getCreatedFromResId();
	}

	@Test
	public void openingACameraShowsItsDecodedFramesWithTheLiveSign() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.watch_loading).getVisibility());
		View sign = activity.findViewById(R.id.watch_Live);
		assertEquals(View.VISIBLE, sign.getVisibility());
		assertEquals(R.drawable.live_sign, drawableOf(sign));

		// Pixels are sampled from the saved window capture, offset by the surface's window
		// position, so the checks do not depend on where the layout puts the video.
		Bitmap screen = LivePages.screenshot(activity, new File("target/screenshots/live.png"));
		int[] at = new int[2];
		activity.surfaceView.getLocationInWindow(at);
		// inside the video: the clip's blue background and its red box (top left)
		int background = screen.getPixel(at[0] + activity.surfaceView.getWidth() / 2, at[1] + 10);
		// The thresholds are ranges rather than exact colours, so the checks still pass when
		// decoding and scaling shift the values a little.
		assertTrue(Color.blue(background) > 100 && Color.red(background) < 80);
		int box = screen.getPixel(at[0] + 60, at[1] + 45);
		assertTrue(Color.red(box) > 180 && Color.blue(box) < 100);
	}

	@Test
	public void aRelayLinkShowsTheRelaySignAndStopsAfterItsCountdownWithItsTip() throws Exception {
		TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		// the camera library is told that this camera has only a relay server
		JniManager.getInstance().updateCamListBasicInfo("test1.relay.example", 8000, 0, new String[] { "CAM0002" },
				new byte[] { 0 }, new String[] { "" }, new int[] { 0 }, new byte[] { 1 },
				new String[] { "test1.relay.example" }, new int[] { 8001 }, new byte[] { 1 });
		// The page is opened with show rather than openLive, after the cloud and the camera
		// library have been set up for this camera.
		page = LivePages.show("CAM0002");
		WatchCameraActivity activity = page.get();
		LivePages.waitFor(activity, () -> activity.playbackController.getState() == CameraStatus.Relay
				&& drawableOf(activity.findViewById(R.id.watch_Live)) == R.drawable.relay_sign);

		// the relay countdown runs two minutes
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		TextView tips = (TextView) activity.findViewById(R.id.watch_tips_text);
		// Waiting also for the camera to stop streaming makes sure the stop has actually reached
		// the library, not just the tip text.
		LivePages.waitFor(activity, () -> tips.getText().length() > 0 && !LivePages.cameraStreaming());
		assertEquals(CameraStatus.RelayStop, activity.playbackController.getState());
		assertEquals(activity.getString(R.string.watch_relay_tips), tips.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.watch_Live).getVisibility());
	}

	@Test
	public void anOfflineCameraFailsWithItsTip() throws Exception {
		// CAM0003 is expected to fail, so open is used and no live state is waited for.
		page = LivePages.open("CAM0003");
		WatchCameraActivity activity = page.get();
		TextView tips = (TextView) activity.findViewById(R.id.watch_tips_text);
		LivePages.waitFor(activity, () -> tips.getText().length() > 0);
		assertEquals(CameraStatus.LiveFail, activity.playbackController.getState());
		assertEquals(activity.getString(R.string.watch_livefail_tips), tips.getText().toString());
		assertEquals(View.INVISIBLE, activity.surfaceView.getVisibility());
	}

	@Test
	public void pauseStopsTheLiveStreamAndPlayStartsItAgain() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		View pause = activity.findViewById(R.id.watch_pause);
		assertEquals(R.drawable.pause, drawableOf(pause));

		pause.performClick();
		LivePages.waitFor(activity, () -> drawableOf(pause) == R.drawable.play && !LivePages.cameraStreaming());
		assertEquals(CameraStatus.LiveStop, activity.playbackController.getState());
		// Records how many frames the surface has been posted so far, so resumed playback can be
		// told apart from frames left over from before the pause.
		int shown = LivePages.surfacePosts(activity.surfaceView);

		pause.performClick();
		LivePages.waitFor(activity, () -> activity.playbackController.getState() == CameraStatus.P2P);
		// More than five new posts shows that frames are flowing again, not that a single late
		// frame arrived.
		LivePages.waitFor(activity, () -> LivePages.surfacePosts(activity.surfaceView) > shown + 5
				&& drawableOf(pause) == R.drawable.pause);
		assertTrue(activity.playbackController.isPlaying());
	}

	@Test
	public void theBatteryWidgetShowsTheCamerasLevel() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		TextView level = (TextView) activity.findViewById(R.id.tv_battery_status);
		// The level text is filled in asynchronously, so the test waits for the exact string
		// before checking the widget.
		LivePages.waitFor(activity, () -> level.getText().toString().equals("80%"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_battery_status).getVisibility());
		View icon = activity.findViewById(R.id.iv_battery_status);
		// above 30 %: the normal state
		assertTrue(icon.isEnabled());
		assertFalse(icon.isSelected());
	}
}
