package com.cytaren.ipcam.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageTest {

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	@Test
	public void mainPageShowsCameras() throws Exception {
		Intent next = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		MainPageActivity activity = TestSupport.start(MainPageActivity.class, next);
		GridView grid = (GridView) activity.findViewById(R.id.list_cameras);
		TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		shot(activity, new File("/tmp/main-shot1.png"));
	}

	static void shot(android.app.Activity activity, File file) throws Exception {
		android.view.View root = activity.getWindow().getDecorView();
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
