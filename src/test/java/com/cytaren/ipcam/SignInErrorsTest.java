/*
 * Checks how LoginActivity handles a failed sign-in: a wrong password, no active network, and a
 * server that does not answer. Each case fills the form, clicks login, waits for the app's dialog
 * by its title, and then checks the message and what each button does. The retry paths restore the
 * network or the server before clicking and expect MainPageActivity.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.mainpage.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInErrorsTest {

	/**
	 * Reseeds the server, so the seeded account has the known password.
	 */
	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	/**
	 * Starts the server after every test, so a test that stopped it and failed before restarting
	 * it does not leave later tests without one.
	 */
	@After
	public void cloudBack() throws Exception {
		CloudServer.start();
	}

	/**
	 * Returns as soon as the click is made, before the sign-in finishes, so callers must wait for
	 * its outcome.
	 */
	private static LoginActivity fillAndLogin(String email, String password) {
		LoginActivity activity = TestSupport.openLogin();
		((EditText) activity.findViewById(R.id.et_home_user)).setText(email);
		((EditText) activity.findViewById(R.id.et_home_pwsd)).setText(password);
		((Button) activity.findViewById(R.id.btn_login)).performClick();
		return activity;
	}

	private static void assertReachesMainPage(LoginActivity activity) throws InterruptedException {
		// peek leaves the intent in the queue; get then takes it out.
		TestSupport.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainPageActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheLoginError() throws Exception {
		LoginActivity activity = fillAndLogin(TestSupport.EMAIL, "wrong-password");
		AlertDialog dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(activity.getString(R.string.camera_login_error_user), TestSupport.dialogText(dialog, R.id.dialogtext));
		// The positive button only dismisses the error: no activity starts and the user stays
		// signed out.
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
		assertFalse(UserSettings.getInstance().isLogin());
	}

	@Test
	public void noNetworkOffersQuitAndRetry() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both are saved so they can be put back for the retry, because the shadow keeps the
		// change for the rest of the test.
		NetworkInfo network = cm.getActiveNetworkInfo();
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// From here on the app sees no active network.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);

		LoginActivity quitting = fillAndLogin(TestSupport.EMAIL, TestSupport.PASSWORD);
		AlertDialog dialog = TestSupport.waitForDialog(R.string.no_network_title);
		assertEquals(quitting.getString(R.string.no_network_quit), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button, labelled quit, finishes the login activity.
		TestSupport.click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(quitting.isFinishing());

		// A second LoginActivity, because the first one is finishing.
		LoginActivity retrying = fillAndLogin(TestSupport.EMAIL, TestSupport.PASSWORD);
		dialog = TestSupport.waitForDialog(R.string.no_network_title);
		// The retry checks the network again, so both the Wi-Fi entry and the active network are
		// restored before the click.
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		Shadows.shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals(retrying.getString(R.string.no_network_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertReachesMainPage(retrying);
		// The retry opened no new dialog; the latest dialog is still the no-network one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serverNotAnsweringOffersRetry() throws Exception {
		// With the server stopped the request gets no answer, which brings up the no-response
		// error rather than the no-network one.
		CloudServer.stop();
		LoginActivity activity = fillAndLogin(TestSupport.EMAIL, TestSupport.PASSWORD);
		AlertDialog dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(activity.getString(R.string.server_norespond), TestSupport.dialogText(dialog, R.id.dialogtext));

		// Retry resends the request once the server is back and reaches the main page without the
		// form being filled again.
		CloudServer.start();
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertReachesMainPage(activity);
	}
}
