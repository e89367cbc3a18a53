package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.abilitycorp.cloudcam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadow.api.Shadow;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void openingACameraShowsItsDecodedFramesWithTheLiveSign() throws Exception {
		page = LivePages.open("CAM0001");
		WatchCameraActivity activity = page.get();

		LivePages.waitFor(activity, () -> activity.playbackController.getState() == CameraStatus.P2P
				&& LivePages.surfacePicture(activity.surfaceView) != null);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.watch_loading).getVisibility());
		View sign = activity.findViewById(R.id.watch_Live);
		assertEquals(View.VISIBLE, sign.getVisibility());

		Bitmap screen = LivePages.screenshot(activity, new File("target/screenshots/live.png"));
		int[] at = new int[2];
		activity.surfaceView.getLocationInWindow(at);
		// the clip's blue background, inside the video
		int background = screen.getPixel(at[0] + activity.surfaceView.getWidth() / 2, at[1] + 10);
		assertTrue(Color.blue(background) > 100 && Color.red(background) < 80);
	}
}
