/*
 * Covers a start after an earlier sign-in. Setup resets CloudServer and signs in once through the
 * form, so the next LoginActivity finds a saved account. One case expects it to go straight to
 * MainPageActivity with the splash still in place. The other first changes the stored password on
 * the server and expects the login error and a signed-out state, with the form appearing only
 * after the dialog is dismissed.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.mainpage.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AutoSignInTest {
	/**
	 * Kept so that a test can edit the records the server stores.
	 */
	private CloudServer cloud;

	@Before
	public void signedInBefore() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	/**
	 * Builds a second LoginActivity within the test; the sign-in saved during setup is what it
	 * reacts to.
	 */
	private static LoginActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
	}

	private static int splashTop(LoginActivity activity) {
		// Reads the splash view's top margin: 0 means it is still in place, and a negative value
		// means it has slid away.
		return ((LinearLayout.LayoutParams) activity.loginBeforeLayout.getLayoutParams()).topMargin;
	}

	@Test
	public void nextStartSignsInWithTheSavedAccount() throws Exception {
		LoginActivity activity = launch();
		TestSupport.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainPageActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The login form never showed: the splash stayed in place.
		assertEquals(0, splashTop(activity));
	}

	@Test
	public void failedAutoSignInShowsTheErrorThenTheLoginForm() throws Exception {
		// Changing the account's password on the server makes the saved credentials fail on the
		// next start.
		cloud.data.first("account", "email", TestSupport.EMAIL).put("password", "changed-elsewhere");
		LoginActivity activity = launch();
		AlertDialog dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(activity.getString(R.string.camera_login_error_user), TestSupport.dialogText(dialog, R.id.dialogtext));
		assertFalse(UserSettings.getInstance().isLogin());
		assertEquals(0, splashTop(activity));

		// The splash moves away only after the error is dismissed, and the idle gives that slide
		// time to run.
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splashTop(activity) < 0);
		assertTrue(Shadows.shadowOf(activity).peekNextStartedActivity() == null);
	}
}
