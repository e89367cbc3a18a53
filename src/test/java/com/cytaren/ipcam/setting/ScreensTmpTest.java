package com.cytaren.ipcam.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTmpTest {
	static void shot(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("/tmp/gen-setting/" + name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void screens() throws Exception {
		TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		CameraSettingActivity a = CameraSettingTest.open("CAM0001", true);
		shot(a, "overview");
		a.findViewById(R.id.rl_camera_setting_camera_info).performClick();
		TestSupport.waitFor(() -> a.findViewById(R.id.tv_camera_setting_camerainfro_sd_card) != null);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		shot(a, "info");
	}
}
