/*
 * Tests the clip viewer's fullscreen mode: it is entered by the page's fullscreen button or by
 * turning the phone, and left by Back or by turning the phone upright. Robolectric neither rotates
 * the screen nor produces sensor readings. So the @Before registers an accelerometer on the shadow
 * SensorManager, tilt() feeds it a gravity vector, and turnScreen() applies the orientation the
 * viewer requested as a configuration change. The assertions then check the requested orientation,
 * the window's FLAG_FULLSCREEN, which bars are hidden, and that the video body fills the screen.
 * The second test also shows that a turn during an unfinished swipe is ignored.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FullscreenTest {
	private SensorManager sensors;

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
		// the phone's accelerometer, which the viewer's rotation listener reads
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is registered before any test opens the viewer, so the shadow has an
		// accelerometer to offer the listener the viewer registers, and tilt() can reach that
		// listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The screen turns as the requested orientation asks, as a device does. */
	private static void turnScreen(ActivityController<ClipViewerActivity> controller) {
		// Any requested orientation other than sensor-landscape, portrait included, is applied as
		// portrait.
		boolean landscape = controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
		// Passes the configuration carrying the new qualifiers to the activity, as a real rotation
		// would.
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
	}

	/**
	 * The phone turned clockwise by that many degrees from upright (the sensor reports each new
	 * angle once); the screen turns as the viewer asks.
	 */
	private void tilt(ActivityController<ClipViewerActivity> controller, int degrees) {
		double a = Math.toRadians(degrees);
		// Gravity along the phone's axes for a clockwise turn: at 0° it is (0, 9.81, 0), upright;
		// at 90° it is (-9.81, 0, 0), lying on its side.
		float[] gravity = {(float) (-9.81 * Math.sin(a)), (float) (9.81 * Math.cos(a)), 0f};
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(gravity)
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		// Runs any work the event posted to the main looper before the requested orientation is
		// read.
		ShadowLooper.idleMainLooper();
		turnScreen(controller);
	}

	@Test
	public void theButtonGoesFullscreenAndBackLeavesIt() throws Exception {
		ActivityController<ClipViewerActivity> controller = ViewerPages.openClip("Morning visitor");
		ClipViewerActivity viewer = controller.get();
		VideoItemFragment page = ViewerPages.page(viewer);
		View bottomBar = viewer.findViewById(R.id.video_pop_botton_r);

		page.getView().findViewById(R.id.video_item_fullscreen).performClick();
		assertTrue(viewer.isFullscreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.getRequestedOrientation());
		// The window flag is checked as well as isFullscreen(), because it is what hides the
		// status bar.
		assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The layout assertions below hold only once the landscape configuration has been applied.
		turnScreen(controller);
		assertEquals(View.GONE, bottomBar.getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.video_pop_cancel).getVisibility());
		assertEquals(View.GONE, page.getView().findViewById(R.id.video_item_title_bar_por).getVisibility());
		Point screen = new Point();
		viewer.getWindowManager().getDefaultDisplay().getSize(screen);
		assertTrue(screen.x > screen.y);
		// The video body's layout params take the full display size in both directions.
		assertEquals(screen.x, page.getView().findViewById(R.id.video_item_body).getLayoutParams().width);
		assertEquals(screen.y, page.getView().findViewById(R.id.video_item_body).getLayoutParams().height);

		// The first Back only leaves fullscreen; the viewer must stay open and go back to
		// portrait.
		viewer.onBackPressed();
		assertFalse(viewer.isFullscreen());
		assertFalse(viewer.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, viewer.getRequestedOrientation());
		assertEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		turnScreen(controller);
		assertEquals(View.VISIBLE, bottomBar.getVisibility());
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.video_item_title_bar_por).getVisibility());

		// Back outside fullscreen finishes the viewer.
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void turningThePhoneGoesFullscreenButNotInTheMiddleOfASwipe() throws Exception {
		ActivityController<ClipViewerActivity> controller = ViewerPages.openClip("Morning visitor");
		ClipViewerActivity viewer = controller.get();
		// A 90° turn is landscape, which alone must switch to fullscreen and hide the bottom bar.
		tilt(controller, 90);
		assertTrue(viewer.isFullscreen());
		assertEquals(View.GONE, viewer.findViewById(R.id.video_pop_botton_r).getVisibility());
		tilt(controller, 0);
		assertFalse(viewer.isFullscreen());

		// a finger halfway through a swipe: the phone turning is ignored until the pages settle
		long down = SystemClock.uptimeMillis();
		// Five moves of 20 px each drag 100 px with the finger still down, leaving the pager
		// mid-swipe.
		viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 5; i++) {
			viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 20, 100, 0));
		}
		tilt(controller, 80);
		assertFalse(viewer.isFullscreen());
		// Lifting the finger, drawing frames and idling half a second lets the pager settle before
		// the next turn.
		viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 200, 100, 0));
		ViewerPages.frames(viewer);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// A fresh angle, 85°, gives a new reading after the swipe has settled; this one must now
		// go fullscreen.
		tilt(controller, 85);
		assertTrue(viewer.isFullscreen());
	}
}
