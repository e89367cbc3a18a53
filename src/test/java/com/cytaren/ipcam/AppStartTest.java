/*
 * Checks under Robolectric, with the main looper paused, that the manifest's launcher is
 * LoginActivity and that the app runs as MyApplication. After three seconds of main-looper time,
 * the login form must show with its button disabled and the splash view moved above the top.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

	@Test
	public void launcherShowsLoginFormAfterSplash() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// In paused looper mode, posted work such as the splash slide runs only when the main
		// looper is idled, and three seconds gives it room to finish.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		EditText user = activity.findViewById(R.id.et_home_user);
		EditText password = activity.findViewById(R.id.et_home_pwsd);
		Button login = activity.findViewById(R.id.btn_login);
		assertEquals(View.VISIBLE, user.getVisibility());
		assertEquals(View.VISIBLE, password.getVisibility());
		// Both fields start empty, so the login button starts disabled.
		assertFalse(login.isEnabled());
		// The splash has slid up out of sight.
		View splash = activity.findViewById(R.id.login_before);
		// A negative top margin means the splash has moved out. The cast assumes the splash sits
		// in a LinearLayout.
		assertTrue(((android.widget.LinearLayout.LayoutParams) splash.getLayoutParams()).topMargin < 0);
	}
}
