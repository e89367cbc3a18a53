/*
 * Robolectric tests of the Bluetooth scan step of camera setup, run against a fresh CloudServer
 * and a simulated BleCamera created through ZeroConfigPages. A test opens the setup activity,
 * scans until the camera's row appears and taps it to pair. Setup becomes possible only after
 * pairing succeeds and the server's binding lookup allows it. Other tests cover rescanning,
 * pull-to-refresh, cameras already bound to an account, lookups and pairings that get no answer,
 * and the retry limit.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.blecamera.BleCamera;
import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BleScanTest {
	private CloudServer cloud;

	/**
	 * Each test starts with a new server and with the phone prepared by
	 * ZeroConfigPages.phoneReady.
	 */
	@Before
	public void setUp() throws Exception {
		cloud = TestSupport.freshCloud();
		ZeroConfigPages.phoneReady();
	}

	@Test
	public void scanListsTheCameraAndPairingEnablesSetup() throws Exception {
		BleCamera camera = ZeroConfigPages.newCamera();
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		// Row 0 is built straight from the adapter, so its name can be read even if the list is
		// not laid out.
		View row = scan.deviceListView.getAdapter().getView(0, null, scan.deviceListView);
		assertEquals(ZeroConfigPages.CAMERA_NAME, ((TextView) row.findViewById(R.id.device_name)).getText().toString());
		// Setup stays disabled until a tapped camera has been paired.
		assertFalse(scan.setupButton.isEnabled());
		ZeroConfigPages.tapRow(scan.deviceListView, 0);
		ZeroConfigPages.waitFor(() -> scan.setupButton.isEnabled());
		assertEquals(ZeroConfigPages.CAMERA_UID, activity.cameraUid);
		// After pairing, the simulated camera reports an open session.
		assertTrue(camera.sessionOpen());
	}

	@Test
	public void rescanAndPullingDownScanAgain() throws Exception {
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		ZeroConfigPages.click(activity, R.id.btn_find_my_cam);
		ZeroConfigPages.waitFor(() -> activity.findViewById(R.id.fl_ble_scan_result) != null
				&& activity.findViewById(R.id.fl_ble_scan_result).getVisibility() == View.VISIBLE);
		BleScanFragment scan = (BleScanFragment) ZeroConfigPages.screen(activity);
		// The first scan runs before any camera exists, so the list is empty and the no-device
		// view is shown.
		assertEquals(0, scan.deviceAdapter.getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zeroconfig_no_device_find).getVisibility());

		ZeroConfigPages.newCamera();
		ZeroConfigPages.click(activity, R.id.btn_rescan);
		// The scanning view shows as soon as rescan is clicked.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_ble_scaning).getVisibility());
		ZeroConfigPages.waitFor(() -> scan.deviceAdapter.getCount() == 1);

		pullDown(scan.deviceListView);
		// The pull starts a scan and clears foundDevices at once, while the adapter keeps its last
		// row.
		assertTrue(scan.scanning);
		assertEquals(0, scan.foundDevices.size());
		ZeroConfigPages.waitFor(() -> !scan.scanning);
		// The new scan finds the same camera again, so the list holds one row.
		assertEquals(1, scan.deviceAdapter.getCount());
	}

	/**
	 * Sends a downward drag through the list's touch handling, then idles the looper so work
	 * posted by that handling runs.
	 */
	private static void pullDown(RefreshListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 100, moves 1, 149 and 170 pixels down at 50 ms steps and lifts
		// at y 420.
		float[] ys = {100, 101, 250, 420};
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Adds a server record that binds the test camera's uid to the given user id.
	 */
	private void bindCamera(String userId) {
		Map<String, String> bound = new LinkedHashMap<>();
		bound.put("deviceId", ZeroConfigPages.CAMERA_UID);
		bound.put("userId", userId);
		bound.put("userDevId", cloud.data.newId());
		bound.put("cameraName", "Shop");
		bound.put("cameraStatus", "11");
		bound.put("timezone", "U000000");
		cloud.data.add("camera", bound);
	}

	@Test
	public void aCameraBoundToAnAccountIsRefused() throws Exception {
		ZeroConfigPages.newCamera();
		// While bound to user "77", the tapped camera is refused with the has-been-bound dialog.
		bindCamera("77");
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		ZeroConfigPages.tapRow(scan.deviceListView, 0);
		ZeroConfigPages.waitForDialog(R.string.zeroconfig_has_been_bound);
		assertFalse(scan.setupButton.isEnabled());

		// The first binding is removed, so only the binding to user "1" remains for the uid.
		cloud.data.remove("camera", cloud.data.first("camera", "deviceId", ZeroConfigPages.CAMERA_UID));
		bindCamera("1");
		ZeroConfigPages.tapRow(scan.deviceListView, 0);
		// With the camera bound to user "1", the tap leads to the make-sure-you-choose dialog, and
		// pairing does not finish.
		ZeroConfigPages.waitForDialog(R.string.zeroconfig_make_sure_you_choose);
		assertFalse(scan.setupButton.isEnabled());
		assertFalse(scan.pairing);
	}

	@Test
	public void aBindingLookupThatGetsNoAnswerPairsAgain() throws Exception {
		BleCamera camera = ZeroConfigPages.newCamera();
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		// With the server stopped, the binding lookup gets no answer, and pairRetryCount rises;
		// the finally block restarts the server even if the wait fails.
		CloudServer.stop();
		try {
			ZeroConfigPages.tapRow(scan.deviceListView, 0);
			ZeroConfigPages.waitFor(500, 60000, () -> scan.pairRetryCount > 0);
		} finally {
			CloudServer.start();
		}
		// Once the server is back, a later attempt pairs, and setup becomes enabled.
		ZeroConfigPages.waitFor(500, 60000, () -> scan.setupButton.isEnabled());
		assertTrue(camera.sessionOpen());
	}

	@Test
	public void anUnansweredPairingRetriesThenReportsTheLostConnection() throws Exception {
		BleCamera camera = ZeroConfigPages.newCamera();
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		// The powered-off camera never answers the pairing.
		camera.powerOff();
		ZeroConfigPages.tapRow(scan.deviceListView, 0);
		// Retries go up to MAX_PAIR_RETRIES, then the count resets to 0 and the lost-connection
		// dialog is shown.
		ZeroConfigPages.waitFor(500, 60000, () -> scan.pairRetryCount == BleScanFragment.MAX_PAIR_RETRIES);
		ZeroConfigPages.waitFor(500, 60000, () -> scan.pairRetryCount == 0);
		ZeroConfigPages.waitForDialog(R.string.zeroconfig_lost_connection);
		ZeroConfigPages.latestDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming the lost-connection dialog finishes the setup activity.
		assertTrue(activity.isFinishing());
	}
}
