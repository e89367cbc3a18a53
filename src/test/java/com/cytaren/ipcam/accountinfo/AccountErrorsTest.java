/*
 * Tests how the account screen behaves when the network is lost and when the server stops
 * answering. Each test starts its own CloudServer, signs in and opens the account screen through
 * AccountPages, then causes the failure with the private helpers. connect rewrites the shadow
 * ConnectivityManager and broadcasts the change. stop shuts down the server's HttpServer.
 * Robolectric's looper is paused, so connect idles the main looper itself, and receivers have run
 * before the test asserts.
 */
package com.cytaren.ipcam.accountinfo;

import static com.cytaren.ipcam.accountinfo.AccountPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountErrorsTest {
	/**
	 * The retry test replaces this after stopping the old server, so the later data edit reaches
	 * the server that answers the retry.
	 */
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		// A fresh server per test keeps one test's data edits out of the next.
		cloud = TestSupport.freshCloud();
	}

	@Test
	public void withoutNetworkTheBarShowsAndTheRowsOpenTheNoInternetDialog() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		View bar = account.findViewById(R.id.no_internet);

		// The bar must show from the broadcast alone, before any row is touched.
		connect(false);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// While offline, a row click opens the no-internet dialog instead of the name editor.
		account.findViewById(R.id.fullname_rl).performClick();
		Dialog noInternet = ShadowDialog.getLatestDialog();
		assertTrue(noInternet.isShowing());
		noInternet.findViewById(R.id.dialog_ok).performClick();
		assertFalse(noInternet.isShowing());

		// Restoring the network hides the bar as INVISIBLE, not GONE, so it keeps its place in the
		// layout.
		connect(true);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void aSilentServerEndsInTheErrorDialogWhoseRetryFetchesTheProfileAgain() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.fullname_rl).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) name.findViewById(R.id.account_firstname)).setText("Robin");
		// The server is stopped after the dialog is filled but before the save, so the save
		// request itself gets no answer.
		stop(cloud);
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Three retries, then the error dialog.
		TestSupport.waitFor(() -> "The server is not answering. Try again later.".equals(AccountPages.latestDialogMessage()));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The failed save leaves the shown name as it was before the edit.
		assertEquals("Dana Demo", text(account, R.id.account_name));

		// The new server's data is edited directly, so a real re-fetch shows a different first
		// name from both the old profile and the one typed in the dialog.
		cloud = TestSupport.freshCloud();
		cloud.data.first("account", "userId", "1").put("firstName", "Dee");
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> text(account, R.id.account_name).equals("Dee Demo"));
	}

	/** The connectivity change the system broadcasts, heard by the app's ConnectionChangeReceiver. */
	private static void connect(boolean connected) {
		// Wi-Fi is always reported disconnected, so the mobile entry alone decides the state. When
		// disconnected, the active network is null rather than a disconnected entry.
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		Shadows.shadowOf(cm).setActiveNetworkInfo(connected ? mobile : null);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// This is the broadcast the system sends on a change. The receiver reads the shadow state
		// set just above.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	/** The cloud goes silent (its stand-in has no stop of its own; a fresh start brings it back). */
	private static void stop(CloudServer cloud) throws Exception {
		// CloudServer exposes its HttpServer only through this private field. stop(0) closes it
		// without waiting for exchanges in progress.
		Field server = CloudServer.class.getDeclaredField("server");
		server.setAccessible(true);
		((HttpServer) server.get(cloud)).stop(0);
	}
}
