/*
 * Robolectric tests of the camera settings overview, plus the helpers the other settings tests
 * share to open it and its screens. open starts CameraSettingActivity with the camera id and
 * online flag, then waits for the title. openRow taps an overview row and waits until
 * fragment_container holds the expected fragment with its view. shown and text read the current
 * screen. The tests cover the filled rows, back navigation, the offline case and unbinding.
 */
package com.cytaren.ipcam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraSettingTest {
	/**
	 * Set before each test; the offline and unbind tests change or read its camera table directly.
	 */
	private CloudServer cloud;

	@Before
	public void signIn() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	/** Opens the settings of a camera as the watch page does, and waits for its info to load. */
	public static CameraSettingActivity open(String cameraId, boolean online) throws InterruptedException {
		// These extra keys must match the ones the activity reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class);
		intent.putExtra("cameraid", cameraId);
		intent.putExtra("cameraisonline", online);
		CameraSettingActivity activity = TestSupport.start(CameraSettingActivity.class, intent);
		TextView title = activity.findViewById(R.id.camera_setting_camera_title_textview);
		// An empty title means the camera info has not arrived yet, and returning earlier would
		// let callers read blank rows.
		TestSupport.waitFor(() -> title.getText().length() > 0);
		return activity;
	}

	/** Taps a row of the overview and waits for the screen it opens. */
	public static <T extends Fragment> T openRow(CameraSettingActivity activity, int row, Class<T> screen) throws InterruptedException {
		activity.findViewById(row).performClick();
		// Both conditions are needed because a fragment can be attached before its view is
		// created, and callers look up views as soon as this returns.
		TestSupport.waitFor(() -> screen.isInstance(shown(activity)) && shown(activity).getView() != null);
		return screen.cast(shown(activity));
	}

	public static Fragment shown(CameraSettingActivity activity) {
		// Reads whatever fragment sits in fragment_container at the moment, so it returns null
		// before any fragment is added.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	public static String text(CameraSettingActivity activity, int id) {
		// The view is cast to TextView, so the id must name a TextView or a subclass such as a
		// Button.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void overviewFillsEveryRowOpensEachScreenAndGoesBackToTheCamera() throws Exception {
		CameraSettingActivity activity = open("CAM0001", true);
		assertEquals("Front door", text(activity, R.id.camera_setting_camera_title_textview));
		assertEquals("Ver. 1.0.2", text(activity, R.id.camera_setting_camera_version_textview));
		assertEquals("On", text(activity, R.id.tv_camera_setting_motion_alert_on_off));
		assertEquals("Off", text(activity, R.id.tv_camera_setting_email_alert_on_off));
		assertEquals("Dropbox", text(activity, R.id.tv_camera_storage_plan_place));
		assertEquals("Live view, events and alerts", text(activity, R.id.tv_camera_setting_battery_mode_item));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_setting_camera_version_upgrade_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_camera_setting_archive_rotation_item).getVisibility());

		// rows and screens are parallel arrays: the row at index i must open the fragment at index
		// i.
		int[] rows = {R.id.rl_camera_setting_camera_info, R.id.rl_camera_setting_storage_plan_item,
				R.id.rl_camera_setting_archive_rotation_item, R.id.rl_camera_setting_motion_alert_item,
				R.id.rl_camera_setting_email_alert_item, R.id.rl_camera_setting_battery_mode_item,
				R.id.rl_camera_setting_recording_plan_item};
		Class<?>[] screens = {CameraInfoFragment.class, StoragePlanFragment.class, ArchiveRotationFragment.class,
				MotionDetectionFragment.class, EmailAlertFragment.class, BatteryModeFragment.class, RecordingPlanFragment.class};
		for (int i = 0; i < rows.length; i++) {
			// The unchecked cast is needed because screens is a Class<?> array.
			Fragment screen = openRow(activity, rows[i], (Class<? extends Fragment>) screens[i]);
			screen.getView().findViewById(R.id.img_btn_camera_show_back).performClick();
			// Back returns to the overview. The wait also checks that the info row is in the view
			// tree again before the next row is tapped.
			TestSupport.waitFor(() -> shown(activity) instanceof CameraSettingFragment && activity.findViewById(R.id.rl_camera_setting_camera_info) != null);
		}

		activity.findViewById(R.id.img_btn_camera_show_back).performClick();
		// The overview's own back button starts the watch page and finishes the settings activity.
		assertEquals(WatchCameraActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineShowsTheNoInternetPopupAndDialog() throws Exception {
		// With the CAM0002 record removed, the test expects the popup and disabled rows even
		// though the online extra is true.
		cloud.data.remove("camera", cloud.data.first("camera", "deviceId", "CAM0002"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class);
		intent.putExtra("cameraid", "CAM0002");
		intent.putExtra("cameraisonline", true);
		// TestSupport.start is called here instead of open, because open would wait for a title
		// that this case is not expected to fill.
		CameraSettingActivity activity = TestSupport.start(CameraSettingActivity.class, intent);
		CameraSettingFragment overview = (CameraSettingFragment) shown(activity);
		// popupWindow is read straight from the fragment's field, which stays null until the popup
		// is made.
		TestSupport.waitFor(() -> overview.popupWindow != null && overview.popupWindow.isShowing());
		assertFalse(activity.findViewById(R.id.tv_camera_setting_unbind_btn).isEnabled());
		assertFalse(activity.findViewById(R.id.rl_camera_setting_camera_info).isEnabled());

		// The no.internet broadcast brings up a dialog whose OK button starts the main page and
		// finishes this activity.
		activity.sendBroadcast(new Intent("no.internet"));
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(MainPageActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unbindingRemovesTheCameraAndReturnsToTheMainPage() throws Exception {
		CameraSettingActivity activity = open("CAM0002", true);
		activity.findViewById(R.id.tv_camera_setting_unbind_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation text names the camera in quotes: Garden for CAM0002.
		assertTrue(((TextView) confirm.findViewById(R.id.dialogtext)).getText().toString().contains("\"Garden\""));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertNull(cloud.data.first("camera", "deviceId", "CAM0002"));
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK on the next intent clears the existing task before the main
		// page starts.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// Starting the main page with that intent reloads the camera list, which must shrink to
		// two entries and leave out the unbound camera.
		TestSupport.start(MainPageActivity.class, next);
		TestSupport.waitFor(() -> AppCache.getInstance().getCameraMap().size() == 2);
		assertFalse(AppCache.getInstance().getCameraMap().containsKey("CAM0002"));
	}
}
