/*
 * Tests three behaviours of the live page once video shows. Fullscreen requests landscape, hides
 * the header and function bar and widens the video to the screen, and its exit button reverses all
 * of it. A two-finger spread zooms the video and shows the factor. The video's tools hide after
 * about four seconds and return on a tap. Requesting an orientation does not turn the Robolectric
 * device, so rotate applies the orientation qualifier and hands the page the resulting
 * configuration.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FullscreenZoomTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	/** The device turns as the page asked, and tells the page its new configuration. */
	private void rotate(String orientation) {
		// The "+" prefix adds the orientation to the current qualifiers instead of replacing them
		// all.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		// A copy of the configuration the updated resources now report, passed to the page as a
		// rotation would.
		Configuration config = new Configuration(page.get().getResources().getConfiguration());
		page.configurationChange(config);
	}

	@Test
	public void fullscreenTurnsThePageAndHidesItsChromeUntilExit() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		activity.findViewById(R.id.watch_fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		rotate("land");
		assertEquals(View.GONE, activity.findViewById(R.id.watch_header_RL).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.watch_function_LL).getVisibility());
		// In fullscreen the video's width is the display's full width in pixels.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
				activity.surfaceView.getLayoutParams().width);

		// the video's tools show the fullscreen title with its exit button (a tap brings them)
		View exit = activity.findViewById(R.id.watch_exitfullscreen);
		// The tools may still be up from opening the page, so the surface is tapped only when they
		// are hidden.
		if (exit.getVisibility() != View.VISIBLE) {
			activity.surfaceView.performClick();
		}
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_fullscreen_title).getVisibility());
		exit.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		rotate("port");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_header_RL).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_function_LL).getVisibility());
	}

	@Test
	public void pinchingTheVideoZoomsItAndShowsTheFactor() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		View video = activity.surfaceView;
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = { finger(0), finger(1) };
		// First finger down at (110, 90); the second goes down at (210, 90), 100 pixels away.
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 110, 90, 0));
		// Pointer index 1, shifted into the action's index bits, marks the second finger as the
		// one going down. The rest are two pointers, meta and button state 0, precision 1, and
		// device, edge flags, source and flags all 0.
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, coords(110, 210), 0, 0, 1, 1, 0, 0, 0, 0));
		// the fingers spread from 100 to 200 pixels apart: the picture shows half as much, 5 X
		video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, fingers, coords(60, 260), 0, 0, 1, 1, 0, 0, 0, 0));
		TextView zoom = (TextView) activity.findViewById(R.id.watch_zoom_text);
		// The factor label shows only after the gesture has been handled on the looper.
		LivePages.waitFor(activity, () -> zoom.getVisibility() == View.VISIBLE);
		assertEquals("5.0 X", zoom.getText().toString());
	}

	@Test
	public void theVideoToolsHideAfterFourSecondsAndComeBackOnATap() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		View pause = activity.findViewById(R.id.watch_pause);
		if (pause.getVisibility() != View.VISIBLE) {
			activity.surfaceView.performClick();
		}
		assertEquals(View.VISIBLE, pause.getVisibility());
		// At 3 s the tools are still up; 1.1 s more passes 4 s and they turn INVISIBLE, not GONE.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, pause.getVisibility());
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, pause.getVisibility());

		// A tap on the video shows the tools again at once.
		activity.surfaceView.performClick();
		assertEquals(View.VISIBLE, pause.getVisibility());
	}

	/**
	 * A finger-type pointer with that id; the ids 0 and 1 must stay the same across the down and
	 * move events of a gesture.
	 */
	private static MotionEvent.PointerProperties finger(int id) {
		MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
		p.id = id;
		p.toolType = MotionEvent.TOOL_TYPE_FINGER;
		return p;
	}

	/**
	 * Two pointers on one row at y 90, so their distance is x1 − x0: 100 for (110, 210), 200 for
	 * (60, 260).
	 */
	private static MotionEvent.PointerCoords[] coords(float x0, float x1) {
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
		a.x = x0;
		a.y = 90;
		MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
		b.x = x1;
		b.y = 90;
		return new MotionEvent.PointerCoords[] { a, b };
	}
}
