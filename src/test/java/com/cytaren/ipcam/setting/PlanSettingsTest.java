/*
 * Robolectric tests of the archive rotation, battery mode and storage plan screens, including the
 * storage plan reached from the watch page's learn more link. Like the other settings tests, each
 * one opens a camera's settings through CameraSettingTest and changes a choice. It then polls the
 * server's setting record until it holds the new value, and reopens the settings to check the
 * value comes back. Each camera id stands for a different plan: CAM0001 uses Dropbox, CAM0002 has
 * a due time, and CAM0003 is live only.
 */
package com.cytaren.ipcam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlanSettingsTest {
	/**
	 * Set before each test; the tests read its setting table and add a record to it.
	 */
	private CloudServer cloud;

	@Before
	public void signIn() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	private Map<String, String> settings(String cameraId) {
		return cloud.data.first("setting", "deviceId", cameraId);
	}

	/**
	 * Taps the current screen's back button and waits until the overview is shown and its info row
	 * exists, so the next openRow finds its row.
	 */
	private static void back(CameraSettingActivity activity) throws InterruptedException {
		activity.findViewById(R.id.img_btn_camera_show_back).performClick();
		TestSupport.waitFor(() -> CameraSettingTest.shown(activity) instanceof CameraSettingFragment
				&& activity.findViewById(R.id.rl_camera_setting_camera_info) != null);
	}

	@Test
	public void archiveRotationBatteryModeAndStoragePlanShowAndStick() throws Exception {
		CameraSettingActivity activity = CameraSettingTest.open("CAM0001", true);
		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_archive_rotation_item, ArchiveRotationFragment.class);
		// The seeded choice for CAM0001 is stop recording, and choosing overwrite stores
		// archiveRotation as the string 2.
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_camera_setting_archive_rotation_stop_recording)).isChecked());
		activity.findViewById(R.id.rb_camera_setting_archive_rotation_overwrite).performClick();
		TestSupport.waitFor(() -> "2".equals(settings("CAM0001").get("archiveRotation")));
		back(activity);

		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_battery_mode_item, BatteryModeFragment.class);
		RadioButton pir = activity.findViewById(R.id.rb_camera_setting_battery_pir_mode);
		// The PIR label is checked before the tap, so the overview text waited for below is the
		// same string.
		assertEquals("Motion recording only (PIR)", pir.getText().toString());
		pir.performClick();
		TestSupport.waitFor(() -> "2".equals(settings("CAM0001").get("batteryMode")));
		back(activity);
		// After going back, the overview row shows the chosen mode's label.
		TestSupport.waitFor(() -> CameraSettingTest.text(activity, R.id.tv_camera_setting_battery_mode_item).equals("Motion recording only (PIR)"));

		CameraSettingTest.openRow(activity, R.id.rl_camera_setting_storage_plan_item, StoragePlanFragment.class);
		assertEquals("Dropbox", CameraSettingTest.text(activity, R.id.tv_camera_setting_storage_plan_save_place));
		// 60% of 5.0 GB is 3.0 GB. The progress bar carries the same 60, and the too-much warning
		// stays invisible at that level.
		assertEquals("Storage usage 60% (3.0 GB of 5.0 GB)", CameraSettingTest.text(activity, R.id.tv_camera_setting_storage_plan_useage));
		assertEquals(60, ((ProgressBar) activity.findViewById(R.id.pb_camera_setting_storage_percent)).getProgress());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_camera_setting_storage_plan_useage_too_more).getVisibility());
		// The Dropbox title is expected in the green setting color, checked by comparing resolved
		// color ints.
		assertEquals(activity.getResources().getColor(R.color.color_setting_title_text_green),
				((TextView) activity.findViewById(R.id.tv_camera_setting_storage_plan_dropbox_title)).getCurrentTextColor());

		CameraSettingActivity again = CameraSettingTest.open("CAM0001", true);
		CameraSettingTest.openRow(again, R.id.rl_camera_setting_archive_rotation_item, ArchiveRotationFragment.class);
		assertTrue(((RadioButton) again.findViewById(R.id.rb_camera_setting_archive_rotation_overwrite)).isChecked());
	}

	@Test
	public void storagePlansShowTheirUsageWarningOrDueTime() throws Exception {
		// This extra setting record gives CAM0001 a storageQuota of 1073741824 bytes, or 1 GiB,
		// below the 3.0 GB shown as used for it. That is why both the overview state and the plan
		// screen are expected to show the warning.
		Map<String, String> nearlyFull = new LinkedHashMap<>();
		nearlyFull.put("deviceId", "CAM0001");
		nearlyFull.put("storageQuota", "1073741824");
		cloud.data.add("setting", nearlyFull);
		CameraSettingActivity dropbox = CameraSettingTest.open("CAM0001", true);
		assertEquals(View.VISIBLE, dropbox.findViewById(R.id.tv_camera_storage_plan_state).getVisibility());
		// The overview state line turns red when the quota is exceeded.
		assertEquals(dropbox.getResources().getColor(R.color.color_setting_title_text_red),
				((TextView) dropbox.findViewById(R.id.tv_camera_storage_plan_state)).getCurrentTextColor());
		CameraSettingTest.openRow(dropbox, R.id.rl_camera_setting_storage_plan_item, StoragePlanFragment.class);
		assertEquals(View.VISIBLE, dropbox.findViewById(R.id.tv_camera_setting_storage_plan_useage_too_more).getVisibility());

		// CAM0002's plan hides archive rotation, and both places show the due time instead of
		// usage, with the progress bar gone.
		CameraSettingActivity sevenDays = CameraSettingTest.open("CAM0002", true);
		assertEquals(View.GONE, sevenDays.findViewById(R.id.rl_camera_setting_archive_rotation_item).getVisibility());
		assertEquals("Due: 2027/06/30 11:59:59 PM", CameraSettingTest.text(sevenDays, R.id.tv_camera_storage_plan_state));
		CameraSettingTest.openRow(sevenDays, R.id.rl_camera_setting_storage_plan_item, StoragePlanFragment.class);
		assertEquals(View.GONE, sevenDays.findViewById(R.id.pb_camera_setting_storage_percent).getVisibility());
		assertEquals("Due: 2027/06/30 11:59:59 PM", CameraSettingTest.text(sevenDays, R.id.tv_camera_setting_storage_plan_useage));

		// CAM0003 is opened offline, and its plan shows no state line on the overview.
		CameraSettingActivity liveOnly = CameraSettingTest.open("CAM0003", false);
		assertEquals(View.GONE, liveOnly.findViewById(R.id.tv_camera_storage_plan_state).getVisibility());
	}

	@Test
	public void learnMoreOnTheWatchPageShowsTheStoragePlans() throws Exception {
		// createCameraIntent builds the watch page intent for CAM0003, whose plan reads Live only.
		Intent watch = EventManager.createCameraIntent(RuntimeEnvironment.getApplication(), "CAM0003");
		ActivityController<WatchCameraActivity> page = Robolectric.buildActivity(WatchCameraActivity.class, watch).setup();
		WatchCameraActivity activity = page.get();
		activity.findViewById(R.id.watch_learn_more).performClick();
		// The plan screen opens in the watch page's own watch_camera container, not in a settings
		// activity.
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.watch_camera) instanceof StoragePlanFragment
				&& activity.findViewById(R.id.tv_camera_setting_storage_plan_save_place) != null);
		assertEquals("Live only", ((TextView) activity.findViewById(R.id.tv_camera_setting_storage_plan_save_place)).getText().toString());
		// The live-only plan hides the usage line.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_camera_setting_storage_plan_useage).getVisibility());
		activity.findViewById(R.id.img_btn_camera_show_back).performClick();
		// Back pops the plan fragment off the back stack, and the controller is then taken down so
		// the activity does not outlive the test.
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
		page.pause().stop().destroy();
	}
}
