/*
 * Static helpers that put the tests on the account screens. The sign-in helpers clear earlier
 * started intents, sign in, and check that the main page was reached. open then builds the account
 * activity and records a plain host activity in AppCache. next starts whatever activity a page
 * last asked for. clickAndWait waits for the plain threads a click spawns. The text helpers and
 * latestDialogMessage read what the screen shows.
 */
package com.cytaren.ipcam.accountinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.AppCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/** Opens the account pages the way the app does, after signing in against the cloud stand-in. */
final class AccountPages {
	/**
	 * Only static helpers, so no instances.
	 */
	private AccountPages() {
	}

	/** Signs in and opens the account screen (the main page's avatar opens it this way). */
	static ActivityController<AccountInfoActivity> signInAndOpen(String email, String password) throws Exception {
		// Pages started earlier in the test must not pass for the page the sign-in opens.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Intent mainPage = TestSupport.signIn(email, password);
		// Reaching the main page is the proof that sign-in succeeded. A refused sign-in fails here
		// rather than later on the account screen.
		assertEquals("com.cytaren.ipcam.mainpage.MainPageActivity", mainPage.getComponent().getClassName());
		return open();
	}

	/** Opens the account screen of the signed-in user. */
	static ActivityController<AccountInfoActivity> open() {
		// The main page records itself in AppCache as it starts the account screen; sign-out finishes it.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// setup runs create, start and resume, so the screen has loaded the session's profile
		// before it is returned.
		ActivityController<AccountInfoActivity> account = Robolectric
				.buildActivity(AccountInfoActivity.class, new Intent(from, AccountInfoActivity.class)).setup();
		// Registered after the account screen is up, as the host the sign-out path finishes.
		AppCache.getInstance().setActivity(from);
		return account;
	}

	static ActivityController<AccountInfoActivity> signInAndOpen() throws Exception {
		return signInAndOpen(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	/** Starts the activity that from asked to start last, as the system would. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Reading the next started intent removes it. If the page started nothing, the null intent
		// makes the test fail here.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits until the threads the click started (new Thread(...)) have ended. */
	static void clickAndWait(View view) throws InterruptedException {
		// Snapshot of the live threads, so that only threads started by the click are waited for.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		view.performClick();
		// Idling runs work the click posted to the main thread, which may start the threads.
		ShadowLooper.idleMainLooper();
		Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		// Only threads with the default Thread- names are kept, which are those made by new Thread
		// without a name. Pool and framework threads started meanwhile are ignored.
		started.removeIf(t -> !t.getName().startsWith("Thread-"));
		TestSupport.waitFor(() -> started.stream().noneMatch(Thread::isAlive));
		// Idled again so results the threads posted back to the main thread are applied before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** The message of the latest of the app's dialogs (CustomAlertDialogBuilder). */
	static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed latest dialog yields null, so an assertion on an expected message fails
		// instead of reading a closed dialog.
		return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialogtext)).getText().toString() : null;
	}
}
