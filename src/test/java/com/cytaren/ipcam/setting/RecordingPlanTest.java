/*
 * Robolectric tests of the recording plan page in camera settings, run against a fresh CloudServer
 * with a signed-in user. Each test opens CameraSettingActivity for a camera through
 * CameraSettingTest, then opens the recording plan row as a RecordingPlanFragment. The tests then
 * check the plan that was loaded, the mode switches and their effect on the server record, and how
 * failures and unsupported storage plans are handled.
 */
package com.cytaren.ipcam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.setting.recordingplan.EditScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordingPlanTest {
	/**
	 * A 96-character day string made of 32 zeros, 36 ones and 28 zeros, which the tests expect at
	 * index 1 of CAM0002's week schedule.
	 */
	public static final String MONDAY = "0".repeat(32) + "1".repeat(36) + "0".repeat(28);
	private CloudServer cloud;

	/**
	 * Each test gets a new server and then signs in, so the settings page can load the camera's
	 * records.
	 */
	@Before
	public void signIn() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	@Test
	public void scheduledPlanFillsTheWeekSwitchesModeAndOpensTheEditor() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0002", true);
		// CAM0002's row summary already shows Scheduled before the plan page is opened.
		assertEquals("Scheduled", CameraSettingTest.text(activity, R.id.tv_camera_setting_recording_plan_item));
		RecordingPlanFragment plan = CameraSettingTest.openRow(activity, R.id.rl_camera_setting_recording_plan_item, RecordingPlanFragment.class);
		// The week schedule loads in the background, so the test polls until day 1 holds the
		// expected string.
		TestSupport.waitFor(() -> MONDAY.equals(plan.settings.getWeekSchedule()[1]));
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_camera_setting_recording_scheduled)).isChecked());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_camera_setting_recording_schedule).getVisibility());

		Map<String, String> settings = cloud.data.first("setting", "deviceId", "CAM0002");
		activity.findViewById(R.id.rb_camera_camera_setting_recording_continuous).performClick();
		// On the server, continuous mode is stored as recordingPlan "3".
		TestSupport.waitFor(() -> "3".equals(settings.get("recordingPlan")));
		// The per-day schedule is hidden while continuous mode is chosen.
		TestSupport.waitFor(() -> activity.findViewById(R.id.ll_camera_setting_recording_schedule).getVisibility() == View.GONE);
		activity.findViewById(R.id.rb_camera_setting_recording_scheduled).performClick();
		// On the server, scheduled mode is stored as recordingPlan "4".
		TestSupport.waitFor(() -> "4".equals(settings.get("recordingPlan")));

		// The long press on the Monday view is repeated until it is handled or an editor activity
		// has already been started.
		TestSupport.waitFor(() -> activity.findViewById(R.id.dcv_mon_day).performLongClick()
				|| Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		Intent editor = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(EditScheduleActivity.class.getName(), editor.getComponent().getClassName());
		// The editor gets the pressed day as index 1, together with the whole week array.
		assertEquals(1, editor.getIntExtra("day", -1));
		assertEquals(MONDAY, editor.getStringArrayExtra("datas")[1]);

		// A newly opened settings page reads Scheduled again, the last mode that was sent.
		CameraSettingActivity again = CameraSettingTest.open("CAM0002", true);
		assertEquals("Scheduled", CameraSettingTest.text(again, R.id.tv_camera_setting_recording_plan_item));
	}

	@Test
	public void aSwitchThatDoesNotReachTheServerShowsThePlanAgain() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0002", true);
		RecordingPlanFragment plan = CameraSettingTest.openRow(activity, R.id.rl_camera_setting_recording_plan_item, RecordingPlanFragment.class);
		TestSupport.waitFor(() -> MONDAY.equals(plan.settings.getWeekSchedule()[1]));
		RadioButton scheduled = activity.findViewById(R.id.rb_camera_setting_recording_scheduled);
		// Stopping the server makes the mode switch fail; the finally block restarts it so that
		// later tests still have a server.
		CloudServer.stop();
		try {
			activity.findViewById(R.id.rb_camera_camera_setting_recording_continuous).performClick();
			// The radio buttons change at once, before any answer.
			assertFalse(scheduled.isChecked());
			// When the switch fails, the page goes back to the scheduled button and mode 4.
			TestSupport.waitFor(() -> scheduled.isChecked() && plan.settings.getMode() == 4);
		} finally {
			CloudServer.start();
		}
		// Once scheduled mode is restored, the per-day schedule is shown again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_camera_setting_recording_schedule).getVisibility());
	}

	@Test
	public void storagePlansWithoutCloudRecordingDoNotOfferAPlan() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0001", true);
		// CAM0001's storage plan has no recording plan, so the row shows this text instead of a
		// mode.
		assertEquals("Not supported by this storage plan", CameraSettingTest.text(activity, R.id.tv_camera_setting_recording_plan_item));
		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_recording_plan_item, RecordingPlanFragment.class);
		// The page shows only its not-supported layout and hides the mode controls.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_camera_setting_recording_main_no_suported).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_camera_setting_recording_main_suported).getVisibility());
	}
}
