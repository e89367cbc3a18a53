/*
 * Tests the Wi-Fi screen: the camera's three networks, with a lock on secured ones; a password
 * dialog for secured networks; a wrong password that joins nothing; and an open network joined at
 * once. setUp pairs and names the camera, so every test starts on this screen. passwordDialogFor
 * taps a network's row and returns the dialog it opens.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.util.TimeZoneUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import standin.blecamera.BleCamera;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiSetupTest {
	private BleCamera camera;
	private ZeroConfigActivityNew activity;
	private ZeroconfigWifiFragment wifi;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		camera = ZeroConfigPages.cameraInReach();
		activity = ZeroConfigPages.signInAndOpen().get();
		wifi = ZeroConfigPages.toWifi(activity, "Porch");
	}

	private AlertDialog passwordDialogFor(String ssid) {
		ZeroConfigPages.tapRow(wifi.wifiListView, ZeroConfigPages.rowOf(wifi, ssid));
		return ZeroConfigPages.latestDialog();
	}

	@Test
	public void listsTheCamerasNetworksAndSetsUpASecuredOneWithItsPassword() throws Exception {
		// newCamera gives the camera three networks. HomeNet is secured and CoffeeShop is open,
		// which decides whether the lock icon shows.
		assertEquals(3, wifi.wifiAdapter.getCount());
		View home = wifi.wifiAdapter.getView(ZeroConfigPages.rowOf(wifi, ZeroConfigPages.HOME_WIFI), null, wifi.wifiListView);
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_wifi_lock).getVisibility());
		View open = wifi.wifiAdapter.getView(ZeroConfigPages.rowOf(wifi, "CoffeeShop"), null, wifi.wifiListView);
		assertEquals(View.INVISIBLE, open.findViewById(R.id.iv_wifi_lock).getVisibility());
		assertFalse(activity.findViewById(R.id.add_device_2_next_button).isEnabled());

		AlertDialog dialog = passwordDialogFor(ZeroConfigPages.HOME_WIFI);
		// A 7-character password keeps OK disabled, while the 11-character HOME_PASSWORD enables
		// it.
		wifi.wifiPasswordInput.setText("1234567");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		wifi.wifiPasswordInput.setText(ZeroConfigPages.HOME_PASSWORD);
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ZeroConfigPages.waitFor(() -> activity.findViewById(R.id.add_device_2_next_button).isEnabled());

		assertEquals(ZeroConfigPages.HOME_WIFI, camera.joinedSsid());
		// The camera receives the activity's time zone as converted by
		// TimeZoneUtils.formatUtcOffset, not the raw value.
		assertEquals(TimeZoneUtils.formatUtcOffset(activity.timeZone), camera.timeZone());
	}

	@Test
	public void aWrongPasswordShowsTheFailureAndAnOpenNetworkSetsUpAtOnce() throws Exception {
		AlertDialog dialog = passwordDialogFor(ZeroConfigPages.HOME_WIFI);
		wifi.wifiPasswordInput.setText("not-the-password");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ZeroConfigPages.waitForDialog(R.string.zeroconfig_camera_unable_connect_wifi);
		// The failure leaves the camera on no network and Next disabled.
		assertNull(camera.joinedSsid());
		assertFalse(activity.findViewById(R.id.add_device_2_next_button).isEnabled());
		ZeroConfigPages.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		ZeroConfigPages.tapRow(wifi.wifiListView, ZeroConfigPages.rowOf(wifi, "CoffeeShop"));
		// An open network needs no password dialog, so the tap alone sets the screen busy while
		// the camera joins.
		assertTrue(wifi.busy);
		ZeroConfigPages.waitFor(() -> activity.findViewById(R.id.add_device_2_next_button).isEnabled());
		assertEquals("CoffeeShop", camera.joinedSsid());
	}
}
