/*
 * Robolectric tests of the camera info screen: renaming the camera, formatting the SD card,
 * upgrading the firmware, and renaming while the server is down. openInfo opens a camera's
 * settings, taps the info row, and waits for the SD card line to fill, which marks the data as
 * loaded; every test starts from there. Where it matters, a change is checked in three places: the
 * server record, the AppCache camera map, and the text shown after reopening.
 */
package com.cytaren.ipcam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.camera.CameraInfo;
import com.rollbar.android.Rollbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraInfoTest {
	/**
	 * Set before each test; the tests read its camera and setting tables to see what the app
	 * stored.
	 */
	private CloudServer cloud;

	@Before
	public void signIn() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	private CameraSettingActivity openInfo(String cameraId) throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open(cameraId, true);
		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_camera_info, CameraInfoFragment.class);
		// A non-empty SD card line is the sign that the info has arrived, and the other fields are
		// read only after it.
		TestSupport.waitFor(() -> CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_sd_card).length() > 0);
		return activity;
	}

	@Test
	public void renameAndFormatTheSdCardStickWhenOpenedAgain() throws Exception {
		CameraSettingActivity activity = openInfo("CAM0001");
		assertEquals("HomeCam HD", CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_product_name));
		assertEquals("CAM0001", CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_serial_number));
		// These are the seeded values for CAM0001: 9.7 GB used of a 29.7 GB card.
		assertEquals("9.7 GB used of 29.7 GB", CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_sd_card));

		activity.findViewById(R.id.tv_camera_setting_camerainfo_info).performClick();
		EditText input = activity.findViewById(R.id.et_amera_setting_camerainfo_info_edit);
		// Tapping the name swaps it for an edit field, and the IME done action below submits that
		// field.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_camera_setting_camerainfo_info_edit_write).getVisibility());
		input.setText("Back door");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestSupport.waitFor(() -> "Back door".equals(cloud.data.first("camera", "deviceId", "CAM0001").get("cameraName")));
		// The server record and the cached CameraInfo must both carry the new name, so a screen
		// that reads from either one shows it.
		TestSupport.waitFor(() -> "Back door".equals(((CameraInfo) AppCache.getInstance().getCameraMap().get("CAM0001")).getCameraName()));

		activity.findViewById(R.id.btn_camera_setting_camerainfro_sd_card_format).performClick();
		// The positive button of the confirm dialog starts the format. The text passes through
		// Formatting… and then settles at 0 MB used of the same 29.7 GB capacity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_sd_card).equals("Formatting…"));
		TestSupport.waitFor(() -> CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfro_sd_card).equals("0 MB used of 29.7 GB"));

		CameraSettingActivity again = openInfo("CAM0001");
		assertEquals("Back door", CameraSettingTest.text(again, R.id.tv_camera_setting_camerainfo_info));
		assertEquals("0 MB used of 29.7 GB", CameraSettingTest.text(again, R.id.tv_camera_setting_camerainfro_sd_card));
		// The last formatted line must no longer end with the seeded timestamp, which means the
		// format is expected to update it.
		assertFalse(CameraSettingTest.text(again, R.id.tv_camera_setting_camerainfro_last_formatted_date).endsWith("2026/01/05 10:20:00"));
	}

	@Test
	public void firmwareUpgradeAfterTheTermsInstallsTheLatestVersion() throws Exception {
		CameraSettingActivity activity = openInfo("CAM0002");
		activity.findViewById(R.id.btn_camera_setting_camerainfo_update).performClick();
		// Two dialogs follow one another. The first positive tap accepts the terms, then the
		// looper is idled so the second dialog exists before its positive button is tapped.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The waits below read this same map object, so they see the upgrade only if the server
		// updates that record in place.
		Map<String, String> settings = cloud.data.first("setting", "deviceId", "CAM0002");
		TestSupport.waitFor(() -> activity.findViewById(R.id.rl_camera_setting_camerainfo_updating).getVisibility() == View.VISIBLE);
		TestSupport.waitFor(() -> "1.0.3".equals(settings.get("currentVersion")));
		TestSupport.waitFor(() -> CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfo_current_version).equals("Ver. 1.0.3"));
		// After the upgrade, the button goes back to its check label.
		assertEquals("Check for update", CameraSettingTest.text(activity, R.id.btn_camera_setting_camerainfo_update));
	}

	@Test
	public void renameWithTheServerDownHidesTheLoadingAndKeepsTheOldName() throws Exception {
		CameraSettingActivity activity = openInfo("CAM0001");
		// The report count is taken before the failure so the test can confirm at the end that no
		// new report was logged.
		int reports = Rollbar.getReports().size();
		// Stopping the server makes the rename request fail. The finally block restarts the server
		// even if an assertion throws, so later tests find it running.
		CloudServer.stop();
		try {
			activity.findViewById(R.id.tv_camera_setting_camerainfo_info).performClick();
			EditText input = activity.findViewById(R.id.et_amera_setting_camerainfo_info_edit);
			input.setText("Back door");
			input.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// The latest dialog right after submitting is the loading indicator, and the test
			// waits for the failure to hide it.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			TestSupport.waitFor(() -> !loading.isShowing());
		} finally {
			CloudServer.start();
		}
		// The shown name, the cached name and the report count all stay as they were before the
		// failed rename.
		assertEquals("Front door", CameraSettingTest.text(activity, R.id.tv_camera_setting_camerainfo_info));
		assertEquals("Front door", ((CameraInfo) AppCache.getInstance().getCameraMap().get("CAM0001")).getCameraName());
		assertEquals(reports, Rollbar.getReports().size());
	}
}
