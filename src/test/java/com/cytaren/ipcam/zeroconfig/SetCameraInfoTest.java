/*
 * Tests the camera-info screen reached after pairing: it shows the UID, presets the phone's zone
 * and enables Next only while the title is non-empty. Next stores the title and zone on the
 * activity, then the Wi-Fi screen shows.
 */
package com.cytaren.ipcam.zeroconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetCameraInfoTest {
	private TimeZone phoneZone;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshCloud();
		ZeroConfigPages.cameraInReach();
		// The JVM-wide default zone is saved here and restored in tearDown, so other tests keep
		// the zone they started with.
		phoneZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(phoneZone);
	}

	@Test
	public void showsTheUidPresetsThePhonesZoneAndNeedsATitleForNext() throws Exception {
		ZeroConfigActivityNew activity = ZeroConfigPages.signInAndOpen().get();
		SetCameraInfoFragment info = ZeroConfigPages.pairCamera(activity);
		assertEquals(ZeroConfigPages.CAMERA_UID, ((TextView) activity.findViewById(R.id.add_device_1_camera_ap)).getText().toString());
		assertTrue(info.timeZoneText.getText().toString().startsWith("(UTC+08:00)"));

		Button next = activity.findViewById(R.id.add_device_1_next_button);
		assertFalse(next.isEnabled());
		info.cameraTitleInput.setText("Porch");
		// The looper is idled after each edit so any work the text change posts has run before
		// Next is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(next.isEnabled());
		info.cameraTitleInput.setText("");
		ShadowLooper.idleMainLooper();
		assertFalse(next.isEnabled());
		info.cameraTitleInput.setText("Porch");
		ShadowLooper.idleMainLooper();

		next.performClick();
		ZeroConfigPages.waitFor(() -> ZeroConfigPages.screen(activity) instanceof ZeroconfigWifiFragment);
		assertEquals("Porch", activity.deviceName);
		// The label reads (UTC+08:00), while the value stored on the activity uses its own form
		// starting with U+0800.
		assertTrue(activity.timeZone.startsWith("U+0800"));
		assertEquals("Porch", ((TextView) activity.findViewById(R.id.add_device_2_camera_title_textView)).getText().toString());
	}
}
