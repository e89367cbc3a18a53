/*
 * Checks that ConnectionChangeReceiver turns the platform's connectivity broadcast into the app's
 * own have-internet and no-internet broadcasts. The test registers a listener for both app actions
 * and sets the shadow ConnectivityManager's Wi-Fi and mobile state. It then sends
 * CONNECTIVITY_ACTION and idles the paused main looper, so the chained broadcasts arrive before
 * the recorded actions are compared. The test never registers ConnectionChangeReceiver itself, so
 * it relies on the app's own registration.
 */
package com.cytaren.ipcam.util;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConnectionChangeReceiverTest {

	/**
	 * Builds a NetworkInfo whose detailed state matches the coarse state (CONNECTED or
	 * DISCONNECTED), with subtype 0, marked available.
	 */
	private static NetworkInfo network(int type, NetworkInfo.State state) {
		NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
	}

	@Test
	public void connectivityChangesBecomeTheAppsInternetBroadcasts() {
		Context app = RuntimeEnvironment.getApplication();
		// Actions in the order they arrived, compared as whole lists so an extra or missing
		// broadcast fails.
		List<String> heard = new ArrayList<>();
		IntentFilter filter = new IntentFilter(ConnectionChangeReceiver.ACTION_HAVE_INTERNET);
		filter.addAction(ConnectionChangeReceiver.ACTION_NO_INTERNET);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent.getAction());
			}
		}, filter);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		// With both networks down the receiver sends no.internet.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// In paused looper mode broadcasts are delivered on the main looper, so nothing arrives
		// until it is idled.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("no.internet"), heard);

		// Mobile coming up on its own is enough for have.internet.
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("no.internet", "have.internet"), heard);

		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		// Wi-Fi up with mobile down gives have.internet again. The receiver answers every
		// connectivity broadcast, not only a change in the answer, so the list grows to three.
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("no.internet", "have.internet", "have.internet"), heard);
	}
}
