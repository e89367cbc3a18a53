/*
 * Runs the whole set-up to its end. The camera is named Porch and joined to the home network, and
 * Next leads to the completed screen, after which the activity finishes by itself. The test then
 * signs in again and checks that the cloud's new camera record carries the chosen name and time
 * zone.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.blecamera.BleCamera;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetupCompletedTest {
	private BleCamera camera;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		camera = ZeroConfigPages.cameraInReach();
	}

	@Test
	public void doneAddsTheCameraToTheAccountAndClosesTheSetup() throws Exception {
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		ZeroconfigWifiFragment wifi = ZeroConfigPages.toWifi(activity, "Porch");
		ZeroConfigPages.tapRow(wifi.wifiListView, ZeroConfigPages.rowOf(wifi, ZeroConfigPages.HOME_WIFI));
		wifi.wifiPasswordInput.setText(ZeroConfigPages.HOME_PASSWORD);
		ZeroConfigPages.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ZeroConfigPages.waitFor(() -> activity.findViewById(R.id.add_device_2_next_button).isEnabled());
		// Read before Next so the record's time zone can be compared with the value the set-up
		// held.
		String timeZone = activity.timeZone;

		ZeroConfigPages.click(activity, R.id.add_device_2_next_button);
		ZeroConfigPages.waitFor(() -> ZeroConfigPages.screen(activity) instanceof SetupCompletedFragment);
		assertEquals(ZeroConfigPages.CAMERA_UID,
				((TextView) activity.findViewById(R.id.add_device_3_camera_title_textView)).getText().toString());
		ZeroConfigPages.waitFor(activity::isFinishing);
		// Completion restarts the camera once and closes its Bluetooth session.
		assertEquals(1, camera.restarts());
		assertFalse(camera.sessionOpen());

		// Signing in again fills AppCache, so the new camera can be looked up by its UID among the
		// account's cameras.
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		CameraInfo added = (CameraInfo) AppCache.getInstance().getCameraMap().get(ZeroConfigPages.CAMERA_UID);
		assertEquals(4, AppCache.getInstance().getCameraMap().size());
		assertEquals("Porch", added.getCameraName());
		assertEquals(timeZone, added.getTimezone());
	}
}
