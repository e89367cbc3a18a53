package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.blecamera.BleCamera;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BleScanTest {
	private BleCamera camera;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		camera = ZeroConfigPages.cameraInReach();
	}

	@Test
	public void scanListsTheCameraAndPairingEnablesSetup() throws Exception {
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		BleScanFragment scan = ZeroConfigPages.findCamera(activity);
		TextView name = (TextView) scan.deviceListView.getAdapter().getView(0, null, scan.deviceListView).findViewById(R.id.device_name);
		assertEquals(ZeroConfigPages.CAMERA_NAME, name.getText().toString());
		ZeroConfigPages.tapRow(scan.deviceListView, 0);
		ZeroConfigPages.waitFor(() -> scan.setupButton.isEnabled());
		assertEquals(ZeroConfigPages.CAMERA_UID, activity.cameraUid);
		assertTrue(camera.sessionOpen());
	}
}
