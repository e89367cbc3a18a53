/*
 * Drives the weekly schedule editor opened from the recording-plan row, with real touch events on
 * a day page's edit area. A long press adds a one-hour bar snapped to the hour line, and dragging
 * its lower handle stretches it. Tapping beside the bar saves the whole week to the fake cloud,
 * and a long press on an existing bar offers delete. The helpers find the visible day page and
 * turn hours into window y positions from ChartDimensions.hourWidthEdit. Bar positions are
 * therefore checked against the chart's own geometry at each screen density.
 */
package com.cytaren.ipcam.setting.recordingplan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.setting.CameraSettingActivity;
import com.cytaren.ipcam.setting.CameraSettingTest;
import com.cytaren.ipcam.setting.RecordingPlanFragment;
import com.cytaren.ipcam.setting.RecordingPlanTest;
import com.cytaren.ipcam.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditScheduleTest {
	private CloudServer cloud;

	@Before
	public void signIn() throws Exception {
		cloud = TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
	}

	/**
	 * The pager can hold several day pages at once; only the one with its user-visible hint set
	 * counts. Null means no such page is attached yet.
	 */
	private static SchedulePageFragment page(EditScheduleActivity editor) {
		for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
			if (f instanceof SchedulePageFragment && f.getUserVisibleHint()) {
				return (SchedulePageFragment) f;
			}
		}
		return null;
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event at x 5 and the given y, in the view's own coordinates, so callers
		// subtract the view's window top first.
		MotionEvent e = MotionEvent.obtain(now, now, action, 5, y, 0);
		v.dispatchTouchEvent(e);
		// The event goes back to the pool once dispatch has returned.
		e.recycle();
	}

	/** Where a view's top is in the window. */
	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[1];
	}

	/** Where the day chart (the edit area's first child) draws the line of that hour, in the window. */
	private static int lineY(SchedulePageFragment page, int hour) {
		// hourWidthEdit is in dp per hour, so hour 2 lies 2 × hourWidthEdit dp below the chart's
		// top, converted to pixels at the current density.
		View chart = page.editArea.getChildAt(0);
		return top(chart) + (int) AppUtils.dpToPx(hour * ChartDimensions.hourWidthEdit, chart.getContext());
	}

	/** Long-presses the edit area at that window y and checks that the new bar starts on the 2:00 line. */
	private static ScheduleEditLayout longPressAddsABarAtTwo(SchedulePageFragment page, int y) {
		// performLongClick carries no position, so the edit area can take the hour only from this
		// preceding down event; the order of the two calls matters.
		touch(page.editArea, MotionEvent.ACTION_DOWN, y - top(page.editArea));
		page.editArea.performLongClick();
		// A new bar is appended as the edit area's last child.
		ScheduleEditLayout bar = (ScheduleEditLayout) page.editArea.getChildAt(page.editArea.getChildCount() - 1);
		assertEquals("2:00", bar.startTimeText.getText().toString());
		// The bar's position is applied on a later main-looper pass, so the looper runs before its
		// data area's top is compared with the 2:00 line.
		ShadowLooper.idleMainLooper();
		assertEquals(lineY(page, 2), top(bar.findViewById(R.id.v_data_area)));
		return bar;
	}

	@Test
	public void aDrawnStretchedBarIsSavedShownOnReturnAndCanBeDeleted() throws Exception {
		CameraSettingActivity settings = CameraSettingTest.open("CAM0002", true);
		CameraSettingTest.openRow(settings, R.id.rl_camera_setting_recording_plan_item, RecordingPlanFragment.class);
		TestSupport.waitFor(() -> settings.findViewById(R.id.dcv_sun_day).performLongClick()
				|| Shadows.shadowOf(settings).peekNextStartedActivity() != null);
		Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
		EditScheduleActivity editor = TestSupport.start(EditScheduleActivity.class, intent);
		TestSupport.waitFor(() -> page(editor) != null && page(editor).editArea != null);
		SchedulePageFragment sunday = page(editor);

		// a long press on the 2:00 line of the day chart adds a one-hour bar whose span starts on that line
		ScheduleEditLayout bar = longPressAddsABarAtTwo(sunday, lineY(sunday, 2));

		// dragging its lower handle down by an hour stretches it
		View handle = bar.findViewById(R.id.img_btn_select_bar_l);
		// The handle's events are in its own coordinates: the drag ends 144 px below the press,
		// and the end time should read 4:00, an hour past the new bar's 3:00, while the start
		// stays on 2:00.
		touch(handle, MotionEvent.ACTION_DOWN, 0);
		touch(handle, MotionEvent.ACTION_MOVE, 100);
		touch(handle, MotionEvent.ACTION_MOVE, 144);
		touch(handle, MotionEvent.ACTION_UP, 144);
		TestSupport.waitFor(() -> "4:00".equals(bar.endTimeText.getText().toString()));
		assertEquals("2:00", bar.startTimeText.getText().toString());

		// tapping beside the bar commits the day and saves the week
		sunday.editArea.performClick();
		Map<String, String> cloudWeek = cloud.data.first("setting", "deviceId", "CAM0002");
		// Slots 8 to 15 are 2:00 up to 4:00 (2 × 4 = 8, 4 × 4 = 16, exclusive).
		String twoToFour = "0".repeat(8) + "1".repeat(8) + "0".repeat(80);
		TestSupport.waitFor(() -> twoToFour.equals(cloudWeek.get("sun")));
		// Saving sends the whole week, so Monday has to come back unchanged.
		assertEquals(RecordingPlanTest.MONDAY, cloudWeek.get("mon"));

		// on Monday, a long press on the bar offers delete
		editor.findViewById(R.id.mon).performClick();
		// page(editor) can still return Sunday's page until the pager has switched, so the wait
		// asks for a different page.
		TestSupport.waitFor(() -> page(editor) != sunday && page(editor) != null && page(editor).editArea != null);
		SchedulePageFragment monday = page(editor);
		// Monday's 8:00 to 17:00 bar is the last child of its edit area.
		ScheduleEditLayout mondayBar = (ScheduleEditLayout) monday.editArea.getChildAt(monday.editArea.getChildCount() - 1);
		mondayBar.findViewById(R.id.v_data_area).performLongClick();
		assertEquals(View.VISIBLE, mondayBar.findViewById(R.id.btn_camera_setting_recording_delete).getVisibility());
		mondayBar.findViewById(R.id.btn_camera_setting_recording_delete).performClick();
		// Deleting Monday's only bar leaves 96 zeros, and the save keeps Sunday's new range.
		TestSupport.waitFor(() -> "0".repeat(96).equals(cloudWeek.get("mon")));
		assertEquals(twoToFour, cloudWeek.get("sun"));

		editor.findViewById(R.id.img_btn_camera_show_back).performClick();
		TestSupport.waitFor(editor::isFinishing);
		// The settings page is handed a cancelled result for the editor intent, as the platform
		// would deliver after back.
		Shadows.shadowOf(settings).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// Each try long-presses Sunday and reads the week passed to the new editor intent. While
		// no start is recorded, a two-element empty array keeps the index reads from throwing, and
		// the loop tries again.
		TestSupport.waitFor(() -> {
			settings.findViewById(R.id.dcv_sun_day).performLongClick();
			Intent reopened = Shadows.shadowOf(settings).getNextStartedActivity();
			String[] week = reopened == null ? new String[2] : reopened.getStringArrayExtra("datas");
			return twoToFour.equals(week[0]) && "0".repeat(96).equals(week[1]);
		});
		// The test ends only after the last dialog the page showed has closed.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onADenseScreenALongPressNearAnHourAddsTheBarOnThatHour() throws Exception {
		CameraSettingActivity settings = CameraSettingTest.open("CAM0002", true);
		CameraSettingTest.openRow(settings, R.id.rl_camera_setting_recording_plan_item, RecordingPlanFragment.class);
		TestSupport.waitFor(() -> settings.findViewById(R.id.dcv_sun_day).performLongClick()
				|| Shadows.shadowOf(settings).peekNextStartedActivity() != null);
		EditScheduleActivity editor = TestSupport.start(EditScheduleActivity.class, Shadows.shadowOf(settings).getNextStartedActivity());
		TestSupport.waitFor(() -> page(editor) != null && page(editor).editArea != null);
		SchedulePageFragment sunday = page(editor);

		// a long press 4 dp below the 2:00 line (a quarter hour is 11 dp) snaps the new bar to that line
		longPressAddsABarAtTwo(sunday, lineY(sunday, 2) + (int) AppUtils.dpToPx(4, editor));
	}
}
