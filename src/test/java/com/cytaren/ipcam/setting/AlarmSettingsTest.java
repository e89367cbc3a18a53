/*
 * Robolectric tests of the motion alert and email alert screens in camera settings. Each test
 * opens a camera's settings through the CameraSettingTest helpers and taps controls. It then polls
 * the server's stored records with TestSupport.waitFor until the change lands, and reopens the
 * settings to check that the stored values come back. Because the looper is paused, posted
 * main-thread work does not run on its own, so every check after a tap goes through waitFor rather
 * than asserting at once.
 */
package com.cytaren.ipcam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlarmSettingsTest {
	/**
	 * Set before each test, and read directly by the tests to check what the app wrote to its
	 * tables.
	 */
	private CloudServer cloud;

	@Before
	public void signIn() throws Exception {
		// The server handle is taken first, and the sign-in then runs against that same server
		// that the tests inspect.
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	/**
	 * Returns the first setting record whose deviceId matches. Its values are strings, so the
	 * tests compare against "6", "false" and so on.
	 */
	private Map<String, String> settings(String cameraId) {
		return cloud.data.first("setting", "deviceId", cameraId);
	}

	@Test
	public void motionSensitivityAndSwitchStickWhenOpenedAgain() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0001", true);
		MotionDetectionFragment motion = CameraSettingTest.openRow(activity, R.id.rl_camera_setting_motion_alert_item, MotionDetectionFragment.class);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.sk_carmera_setting_motion_detect);
		assertEquals(52, seekBar.getProgress());

		activity.findViewById(R.id.camera_setting_motion_detection_seekbar_plus).performClick();
		// The test waits after the plus tap and again only after the second dec tap, so it checks
		// the final value 4 and never the passing value 5.
		TestSupport.waitFor(() -> "6".equals(settings("CAM0001").get("motionAlarmSensitivity")));
		activity.findViewById(R.id.camera_setting_motion_detection_seekbar_dec).performClick();
		activity.findViewById(R.id.camera_setting_motion_detection_seekbar_dec).performClick();
		TestSupport.waitFor(() -> "4".equals(settings("CAM0001").get("motionAlarmSensitivity")));
		// Turning the switch off stores motionAlarm as the string false and leaves the sensitivity
		// buttons disabled.
		activity.findViewById(R.id.img_btn_ability_switch).performClick();
		TestSupport.waitFor(() -> "false".equals(settings("CAM0001").get("motionAlarm")));
		assertFalse(activity.findViewById(R.id.camera_setting_motion_detection_seekbar_plus).isEnabled());

		// A second activity opens while the first is still alive, so what it shows is read anew on
		// opening rather than taken from the first activity's views.
		CameraSettingActivity again = CameraSettingTest.open("CAM0001", true);
		assertEquals("Off", CameraSettingTest.text(again, R.id.tv_camera_setting_motion_alert_on_off));
		CameraSettingTest.openRow(again, R.id.rl_camera_setting_motion_alert_item, MotionDetectionFragment.class);
		// 39 is the progress expected for the stored sensitivity 4, and the bar stays disabled
		// because the alarm is off.
		assertEquals(39, ((SeekBar) again.findViewById(R.id.sk_carmera_setting_motion_detect)).getProgress());
		assertFalse(again.findViewById(R.id.sk_carmera_setting_motion_detect).isEnabled());
	}

	@Test
	public void alertEmailsAreAddedCheckedAndDeletedBySwipe() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0002", true);
		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_email_alert_item, EmailAlertFragment.class);
		// The email list block stays hidden while alertByEmail is off for this camera.
		assertEquals(View.GONE, activity.findViewById(R.id.ll_camera_setting_alert_email_on_off).getVisibility());
		activity.findViewById(R.id.img_btn_ability_switch).performClick();
		TestSupport.waitFor(() -> "true".equals(settings("CAM0002").get("alertByEmail")));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_camera_setting_alert_email_on_off).getVisibility());
		// With no addresses stored for CAM0002, the empty-list placeholder shows once the list has
		// loaded.
		TestSupport.waitFor(() -> activity.findViewById(R.id.rl_camera_setting_alert_email_no_email).getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.btn_camera_setting_alert_add_email).performClick();
		EditText input = activity.findViewById(R.id.et_camera_setting_add_email);
		// An invalid address brings up an error dialog and writes nothing to the alertEmail table.
		// The dialog is dismissed before the same field is used again.
		input.setText("not an address");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertTrue(cloud.data.all("alertEmail").isEmpty());
		error.dismiss();

		input.setText("guard@example.com");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ListView list = activity.findViewById(R.id.listview);
		// The list gains one row once the add round trip finishes, and the stored record is tied
		// to this camera's deviceId.
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		assertEquals("CAM0002", cloud.data.first("alertEmail", "email", "guard@example.com").get("deviceId"));

		SwipeLayout row = (SwipeLayout) list.getChildAt(0);
		// The swipe row is opened in code, and delete is tapped only after the row reports Open.
		row.open();
		TestSupport.waitFor(() -> row.getOpenStatus() == SwipeLayout.Status.Open);
		row.findViewById(R.id.delete).performClick();
		// Deleting the only address empties the table and brings the placeholder back.
		TestSupport.waitFor(() -> cloud.data.all("alertEmail").isEmpty());
		TestSupport.waitFor(() -> activity.findViewById(R.id.rl_camera_setting_alert_email_no_email).getVisibility() == View.VISIBLE);
	}
}
