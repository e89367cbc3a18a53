/*
 * Checks step one's Find My Cam button with the phone's Bluetooth off. The button asks for
 * Bluetooth with request code 1 and stays on step one, and an OK result then opens the scan, which
 * lists the camera at CAMERA_ADDRESS.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import standin.blecamera.BleCamera;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FirstStepTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		ZeroConfigPages.cameraInReach();
	}

	@Test
	public void findMyCamAsksToTurnBluetoothOnThenOpensTheScan() throws Exception {
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleCamera.switchPhoneBluetoothOff();
		ZeroConfigPages.click(activity, R.id.btn_find_my_cam);
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		assertEquals(1, ask.requestCode);
		assertTrue(ZeroConfigPages.screen(activity) instanceof FirstStepFragment);

		// Bluetooth is switched on before the OK result arrives, because the scan that follows
		// needs it. The wait covers both the screen change and the scan finding one device.
		BleCamera.switchPhoneBluetoothOn();
		shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
		ZeroConfigPages.waitFor(() -> ZeroConfigPages.screen(activity) instanceof BleScanFragment
				&& ((BleScanFragment) ZeroConfigPages.screen(activity)).deviceAdapter.getCount() == 1);
		assertEquals(ZeroConfigPages.CAMERA_ADDRESS,
				((BleScanFragment) ZeroConfigPages.screen(activity)).deviceAdapter.getDevice(0).getAddress());
	}
}
