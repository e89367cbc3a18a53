package com.cytaren.ipcam.watchingpage;

import android.view.View;

import com.abilitycorp.cloudcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TmpTimelineLookTest {
	@Test
	public void look() throws Exception {
		ActivityController<WatchCameraActivity> page = TimelinePages.open("CAM0001");
		WatchCameraActivity a = page.get();
		View strip = a.findViewById(R.id.timeline_linearlayout);
		TimelinePages.waitFor(a, () -> TimelinePages.blocks(strip, R.drawable.event_record_bg) == 2);
		long t = System.currentTimeMillis() + 2000;
		TimelinePages.waitFor(a, () -> System.currentTimeMillis() > t);
		shot(a.findViewById(R.id.watch_timeline_RL), "/tmp/tl-5min.png");
		System.out.println("STATE " + a.playbackController.getState());
		a.findViewById(R.id.watch_timeline_select).performClick();
		TimelinePages.waitFor(a, () -> ShadowDialog.getLatestDialog() != null);
		shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/tmp/tl-dialog.png");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_timeline_select_1hour).performClick();
		long t2 = System.currentTimeMillis() + 3000;
		TimelinePages.waitFor(a, () -> System.currentTimeMillis() > t2);
		shot(a.findViewById(R.id.watch_timeline_RL), "/tmp/tl-1hour.png");
		a.findViewById(R.id.watch_date_RL).performClick();
		long t3 = System.currentTimeMillis() + 3000;
		TimelinePages.waitFor(a, () -> System.currentTimeMillis() > t3);
		LivePages.screenshot(a, new File("/tmp/tl-cal.png"));
		View pop = a.popupWindow.getContentView().getRootView();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1,pop.getWidth()), Math.max(1,pop.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		pop.draw(new android.graphics.Canvas(b));
		try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/tl-pop.png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
		LivePages.close(page);
	}

	static void shot(View v, String f) throws Exception {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1,v.getWidth()), Math.max(1,v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
	}
}
