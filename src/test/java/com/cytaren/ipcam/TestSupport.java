/*
 * Helpers the tests share, meant to be called on the test thread with Robolectric's main looper
 * paused. waitFor is the core helper: it alternates idling the main looper with short sleeps, so
 * results posted from the app's background threads get delivered, and it fails after 20 seconds.
 * The dialog helpers find the app's dialogs through the text in their own title and message views.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/** What the tests share: the stand-in cloud, waiting on the app's threads, signing in as the app does. */
public final class TestSupport {
	/**
	 * The seeded account that the sign-in tests use.
	 */
	public static final String EMAIL = "demo@example.com";
	public static final String PASSWORD = "demo1234";

	private TestSupport() {
	}

	/** A fresh stand-in cloud, as seeded. */
	public static CloudServer freshCloud() throws Exception {
		// restart reseeds the data and returns the server, so each test sees the same data
		// whatever earlier tests changed.
		return CloudServer.restart();
	}

	/** Runs the main looper until the condition holds (the app's work runs on threads of its own). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20 s from now. The assert fails with "timed out" once the deadline has
		// passed, and it is checked only while the condition is still false.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass runs up to 100 ms of main-looper time, delivering whatever the background
			// threads posted, then sleeps 20 ms of real time so those threads can make progress.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Opens the launcher screen and lets its splash slide away. */
	public static LoginActivity openLogin() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		LoginActivity activity = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// Three seconds of looper time lets the splash finish before the form is used.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return activity;
	}

	/** Signs in through the login form and returns the intent of the page it opens. */
	public static Intent signIn(String email, String password) throws Exception {
		LoginActivity activity = openLogin();
		((EditText) activity.findViewById(R.id.et_home_user)).setText(email);
		((EditText) activity.findViewById(R.id.et_home_pwsd)).setText(password);
		((Button) activity.findViewById(R.id.btn_login)).performClick();
		// The next started activity is the outcome of the sign-in; get removes it from the queue,
		// so a later peek sees only newer starts.
		waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so the returned activity is
		// already showing.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until an app dialog (CustomAlertDialogBuilder) with that title is showing, and returns it. */
	public static AlertDialog waitForDialog(int titleId) throws InterruptedException {
		String title = RuntimeEnvironment.getApplication().getString(titleId);
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only the latest dialog is checked, so an older dialog with this title behind a newer
			// one does not count. The title is read from R.id.dialogTitle, so a dialog without
			// that view never matches.
			return d != null && d.isShowing() && title.equals(dialogText(d, R.id.dialogTitle));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The title (R.id.dialogTitle) or message (R.id.dialogtext) of an app dialog. */
	public static String dialogText(Dialog dialog, int id) {
		// A dialog without a view of that id makes this throw a NullPointerException.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Clicks a dialog button as the user does and lets the click run. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// idleMainLooper runs what is due now, so the handlers the click posts run before the
		// caller checks the result.
		ShadowLooper.idleMainLooper();
	}
}
