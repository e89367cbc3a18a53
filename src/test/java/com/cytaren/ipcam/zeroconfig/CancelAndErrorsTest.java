/*
 * Tests the ways the set-up ends early: cancel with its confirmation, Bluetooth switched off
 * mid-scan, no active network, no Bluetooth LE support, and a camera lost on the Wi-Fi step. setUp
 * puts a camera in reach and opens the set-up signed in. press clicks a button on the newest
 * dialog and idles the looper so its effects land before the asserts.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.blecamera.BleCamera;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CancelAndErrorsTest {
	private BleCamera camera;
	private ZeroConfigActivityNew activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		camera = ZeroConfigPages.cameraInReach();
		activity = ZeroConfigPages.signInAndOpen().get();
	}

	private static void press(int button) {
		ZeroConfigPages.latestDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void cancelAsksFirstAndYesEndsTheSetup() throws Exception {
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		ZeroConfigPages.click(activity, R.id.img_btn_cancel);
		ZeroConfigPages.assertDialog(R.string.zeroconfig_make_sure_cancel_setup);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// The same fragment instance stays on screen after No, so declining leaves the scan screen
		// in place rather than building a new one.
		assertTrue(ZeroConfigPages.screen(activity) == scan);

		ZeroConfigPages.click(activity, R.id.img_btn_cancel);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bluetoothTurnedOffDuringTheScanAsksAgainAndNoGoesBackToStepOne() throws Exception {
		ZeroConfigPages.click(activity, R.id.btn_find_my_cam);
		BleCamera.switchPhoneBluetoothOff();
		ShadowLooper.idleMainLooper();
		// Turning Bluetooth off after the scan has started makes the activity ask again, and
		// declining sends the user back to step one.
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertTrue(ZeroConfigPages.screen(activity) instanceof FirstStepFragment);
	}

	@Test
	public void noInternetOrNoBluetoothLeEndsTheSetup() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored for the second half of the test.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ZeroConfigPages.click(activity, R.id.btn_find_my_cam);
		ZeroConfigPages.assertDialog(R.string.zeroconfig_you_dont_have_internet);
		assertTrue(ZeroConfigPages.screen(activity) instanceof FirstStepFragment);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back but Bluetooth LE reported missing, a second set-up opened from the
		// saved main-page intent shows the not-supported dialog instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		ZeroConfigActivityNew again = ZeroConfigPages.open();
		ZeroConfigPages.click(again, R.id.btn_find_my_cam);
		ZeroConfigPages.assertDialog(R.string.zeroconfig_ble_notsupported_content);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
	}

	@Test
	public void aLostConnectionOnTheWifiStepEndsTheSetup() throws Exception {
		ZeroConfigPages.toWifi(activity, "Porch");
		// Losing the camera after pairing also ends the set-up once the dialog is confirmed.
		camera.powerOff();
		ZeroConfigPages.waitForDialog(R.string.zeroconfig_lost_connection);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
