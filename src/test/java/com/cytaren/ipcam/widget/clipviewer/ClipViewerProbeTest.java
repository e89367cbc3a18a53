package com.cytaren.ipcam.widget.clipviewer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.event.EventItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.cloud.MediaInfos;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(shadows = ShadowPlayingVideoView.class)
public class ClipViewerProbeTest {
	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
		MediaInfos.register();
	}

	static String text(ClipViewerActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	@Test
	public void probe() throws Exception {
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Shadows.shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ArrayList clips = new ArrayList();
		int n = 0;
		for (String id : new String[] {"REC0001", "REC0002", "REC0003"}) {
			EventItem e = new EventItem();
			e.setEventId(id);
			e.setDeviceId("CAM0001");
			e.setDeviceName("Front door " + (n++));
			e.setEventType(1);
			e.setEventTimeMillis(System.currentTimeMillis() - n * 3600000L);
			e.setDuration(30000);
			clips.add(ClipViewerIntents.buildClipInfo(RuntimeEnvironment.getApplication(), e));
		}
		ListCache.getInstance().setItems(clips);
		Intent i = ClipViewerIntents.newRecordingIntent(RuntimeEnvironment.getApplication(), 0);
		ActivityController<ClipViewerActivity> c = Robolectric.buildActivity(ClipViewerActivity.class, i).setup();
		ClipViewerActivity a = c.get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.println("PROBE name=" + text(a, R.id.video_pop_camera_name) + " / " + text(a, R.id.video_pop_data));
		View pager = a.findViewById(R.id.video_pop_viewpager);
		System.out.println("PROBE pager w=" + pager.getWidth() + " h=" + pager.getHeight());
		// swipe left
		long t = SystemClock.uptimeMillis();
		float y = 100f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		for (int k = 1; k <= 10; k++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 250 - k * 20, y, 0));
		}
		System.out.println("PROBE scrollX=" + pager.getScrollX());
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, y, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		System.out.println("PROBE after swipe name=" + text(a, R.id.video_pop_camera_name) + " cur=" + ((android.support.v4.view.ViewPager) pager).getCurrentItem());
		// sensor landscape
		Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {-9.81f, 0f, 0f}).setTimestamp(1).build());
		ShadowLooper.idleMainLooper();
		System.out.println("PROBE fullscreen=" + a.isFullscreen() + " req=" + a.getRequestedOrientation());
		a.onBackPressed();
		System.out.println("PROBE after back fullscreen=" + a.isFullscreen() + " req=" + a.getRequestedOrientation() + " finishing=" + a.isFinishing());
	}
}
