/*
 * Drives the Bluetooth set-up as a user does and hands each screen back to the tests.
 * signInAndOpen stores the main-page intent in mainPage and enters through the add tile. open
 * reuses that intent, so signInAndOpen must run first. findCamera, pairCamera and toWifi each
 * build on the step before. Since the main looper is paused, each step idles it, and waitFor pumps
 * it while background threads catch up.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.zeroconfig.ble.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.blecamera.BleCamera;

/** Walks the Bluetooth set-up the way a user does, against the camera and cloud stand-ins. */
final class ZeroConfigPages {
	static final String CAMERA_NAME = "IPCAM-7F3A";
	static final String CAMERA_ADDRESS = "00:1A:7D:DA:71:13";
	static final String CAMERA_UID = "CAMA1B2C3D4";
	static final String HOME_WIFI = "HomeNet";
	static final String HOME_PASSWORD = "home-secret";

	private ZeroConfigPages() {
	}

	/**
	 * The phone's Bluetooth on, the app's own BluetoothLeService ready to bind (Robolectric binds a
	 * service only to a binder it is given) and the new camera powered on in set-up mode.
	 */
	static BleCamera cameraInReach() {
		phoneReady();
		return newCamera();
	}

	static void phoneReady() {
		BleCamera.switchPhoneBluetoothOn();
		Application app = RuntimeEnvironment.getApplication();
		// One service instance is created and its binder is registered for the component, so every
		// bindService call from the app receives this binder.
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
				service.onBind(new Intent(app, BluetoothLeService.class)));
	}

	static BleCamera newCamera() {
		// Three networks for the Wi-Fi screen: HomeNet secured with HOME_PASSWORD, CoffeeShop open
		// with no password, and Neighbour secured with a password of its own.
		return BleCamera.powerOn(CAMERA_NAME, CAMERA_ADDRESS, CAMERA_UID)
				.network(HOME_WIFI, "WPA2-PSK", -45, HOME_PASSWORD)
				.network("CoffeeShop", "open", -68, null)
				.network("Neighbour", "WPA2-PSK", -84, "their-secret");
	}

	/** Signs in, opens the main page and taps its add tile (the last tile of the camera grid). */
	static ActivityController<ZeroConfigActivityNew> signInAndOpen() throws Exception {
		mainPage = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		return Robolectric.buildActivity(ZeroConfigActivityNew.class, tapAddTile()).setup();
	}

	/** Opens the set-up again from a main page of the signed-in user. */
	static ZeroConfigActivityNew open() throws Exception {
		return Robolectric.buildActivity(ZeroConfigActivityNew.class, tapAddTile()).setup().get();
	}

	/**
	 * Set by signInAndOpen and read by tapAddTile. It is static, so it keeps the last sign-in's
	 * intent until the next one.
	 */
	private static Intent mainPage;

	private static Intent tapAddTile() throws Exception {
		MainPageActivity main = TestSupport.start(MainPageActivity.class, mainPage);
		// The grid may not be filled yet, so the wait lasts until it has at least one tile. The
		// last tile is the add tile.
		waitFor(() -> main.findViewById(R.id.list_cameras) != null
				&& ((GridView) main.findViewById(R.id.list_cameras)).getAdapter() != null
				&& ((GridView) main.findViewById(R.id.list_cameras)).getAdapter().getCount() > 0);
		GridView grid = main.findViewById(R.id.list_cameras);
		View tile = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
		tile.findViewById(R.id.preview_frame).performClick();
		// The click only records the start intent. It is checked to target ZeroConfigActivityNew
		// and returned so Robolectric can build the activity from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ZeroConfigActivityNew.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs the main looper in steps of stepMs (the app's timers run on it and on threads of its own). */
	static void waitFor(long stepMs, long realMs, BooleanSupplier condition) throws InterruptedException {
		// The condition is checked first, so a state already reached returns at once. Each pass
		// moves the looper clock by stepMs and sleeps 10 ms of real time, so the defaults of 100
		// and 30000 allow at most about 3000 passes.
		long end = System.currentTimeMillis() + realMs;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(100, 30000, condition);
	}

	static Fragment screen(ZeroConfigActivityNew activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	static void click(ZeroConfigActivityNew activity, int id) {
		View v = activity.findViewById(id);
		// performClick runs the listener even on a disabled view, so this check keeps tests from
		// pressing what a user could not.
		assertTrue("enabled", v.isEnabled());
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Step 1's button, then the 7 s scan; returns the scan screen with the camera listed. */
	static BleScanFragment findCamera(ZeroConfigActivityNew activity) throws Exception {
		click(activity, R.id.btn_find_my_cam);
		waitFor(() -> screen(activity) instanceof BleScanFragment
				&& ((BleScanFragment) screen(activity)).deviceAdapter.getCount() > 0);
		return (BleScanFragment) screen(activity);
	}

	/** Taps a row of a list as the user does. */
	static void tapRow(ListView list, int row) {
		// A row view is built from the adapter and passed with the row's item id, so the
		// item-click listener gets the arguments a real tap would give.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		ShadowLooper.idleMainLooper();
	}

	/** Scan, pair and Setup: returns on the camera-info screen. */
	static SetCameraInfoFragment pairCamera(ZeroConfigActivityNew activity) throws Exception {
		BleScanFragment scan = findCamera(activity);
		tapRow(scan.deviceListView, 0);
		// Setup turns enabled once pairing with the tapped camera succeeds.
		waitFor(() -> scan.setupButton.isEnabled());
		click(activity, R.id.btn_setup);
		waitFor(() -> screen(activity) instanceof SetCameraInfoFragment);
		return (SetCameraInfoFragment) screen(activity);
	}

	/** Names the camera and goes on to the Wi-Fi screen, waiting for the camera's network list. */
	static ZeroconfigWifiFragment toWifi(ZeroConfigActivityNew activity, String title) throws Exception {
		SetCameraInfoFragment info = pairCamera(activity);
		info.cameraTitleInput.setText(title);
		ShadowLooper.idleMainLooper();
		click(activity, R.id.add_device_1_next_button);
		// The camera's network list arrives after the screen shows, so the wait also needs a
		// non-empty adapter.
		waitFor(() -> screen(activity) instanceof ZeroconfigWifiFragment
				&& ((ZeroconfigWifiFragment) screen(activity)).wifiAdapter.getCount() > 0);
		return (ZeroconfigWifiFragment) screen(activity);
	}

	static int rowOf(ZeroconfigWifiFragment wifi, String ssid) {
		for (int i = 0; i < wifi.wifiAdapter.getCount(); i++) {
			if (wifi.wifiAdapter.getWifiAt(i).ssid.equals(ssid)) {
				return i;
			}
		}
		// Returns the first row whose SSID matches. A missing SSID fails the test instead of
		// returning -1.
		throw new AssertionError("no row " + ssid);
	}

	static AlertDialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fails unless the newest dialog is an AlertDialog still on screen, since tests click its
		// buttons next.
		assertTrue("a dialog shows", d instanceof AlertDialog && d.isShowing());
		return (AlertDialog) d;
	}

	/** The message of the dialog on screen (CustomAlertDialogBuilder's text view). */
	static String dialogMessage() {
		return ((TextView) latestDialog().findViewById(R.id.dialogtext)).getText().toString();
	}

	/** Waits until a dialog with that message shows. */
	static void waitForDialog(int message) throws InterruptedException {
		String text = RuntimeEnvironment.getApplication().getString(message);
		// There may be no dialog yet, one without the dialogtext view, or an older one still
		// showing, so polling goes on until the message matches.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogtext) != null
				&& text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogtext)).getText().toString()));
	}

	static void assertDialog(int message) {
		assertEquals(RuntimeEnvironment.getApplication().getString(message), dialogMessage());
	}
}
