/*
 * Tests the Events tab and the bell on the main page against the cloud's seeded events. It covers
 * the first page of 20 grouped by day, loading more and refreshing, the type filter dialog, where
 * a tapped event leads, and the unread badge. Helpers swipe to the tab and wait for its list to
 * settle, read the event id at a position, and add an unread motion event without video for user 1
 * straight to the cloud. The list sits in a wrapper that exposes refreshing and loadingMore flags,
 * so gestures go to the wrapped ListView.
 */
package com.cytaren.ipcam.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.setting.CameraSettingActivity;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.CustomViewPager;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventListTest {
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	/** Swipes to the Events tab and waits for its first page. */
	private static EventListFragment eventsTab(MainPageActivity activity) throws InterruptedException {
		// Events is page 2 of the main pager.
		Pages.swipeTo(activity, 2);
		EventListFragment events = Pages.page(activity, EventListFragment.class);
		// Waits until the adapter has items and the wrapped list is enabled, laid out and not
		// refreshing, so positions and headers can be read.
		TestSupport.waitFor(() -> events.eventAdapter.getCount() > 0 && events.eventList.getWrappedList().isEnabled()
				&& !events.eventList.refreshing && events.eventList.getWrappedList().getChildCount() > 0);
		return events;
	}

	private static String eventId(EventListFragment events, int position) {
		return ((EventItem) events.eventAdapter.getItem(position)).getEventId();
	}

	private void addEvent(String eventId, String deviceId, String time) {
		Map<String, String> event = new LinkedHashMap<>();
		event.put("eventId", eventId);
		event.put("userId", "1");
		event.put("deviceId", deviceId);
		event.put("eventType", "1");
		event.put("eventTime", time);
		// Added events are unread, so each one counts toward the bell badge.
		event.put("read", "false");
		event.put("videoExist", "false");
		cloud.data.add("event", event);
	}

	@Test
	public void eventsTabGroupsByDayLoadsMoreAndRefreshes() throws Exception {
		MainPageActivity activity = Pages.open().get();
		EventListFragment events = eventsTab(activity);
		// The first page holds 20 events, newest first, with EV0001 on top.
		assertEquals(20, events.eventAdapter.getCount());
		assertEquals("EV0001", eventId(events, 0));
		// 2026/12/14, 13, 12 and 11 hold five events each
		assertEquals(4, events.eventAdapter.getSections().length);
		// Asks the adapter directly for the header of item 0, which shows the day of the newest
		// group.
		View header = events.eventAdapter.getHeaderView(0, null, events.eventList);
		assertEquals("2026/12/14", ((TextView) header.findViewById(R.id.tv_header_date)).getText().toString());

		ListView list = events.eventList.getWrappedList();
		// Scrolling to the last of the 20 and idling 500 ms puts the list at its end, so the
		// upward drag counts as a pull for more.
		list.setSelection(19);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Pages.drag(list, list.getHeight() - 20, 20);
		// Six more events arrive, and the id set below shows that none of the 26 is repeated.
		TestSupport.waitFor(() -> events.eventAdapter.getCount() == 26 && !events.eventList.loadingMore);
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 26; i++) {
			ids.add(eventId(events, i));
		}
		assertEquals(26, ids.size());

		// A newer event is added so the refresh can be told apart from the cached list: it must
		// come first.
		addEvent("EV0100", "CAM0002", "2026/12/15 08:00:00");
		list.setSelection(0);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Pages.drag(list, 20, list.getHeight() - 20);
		TestSupport.waitFor(() -> "EV0100".equals(eventId(events, 0)) && !events.eventList.refreshing);
		// A refresh replaces the list with a first page of 20 rather than adding to the 26.
		assertEquals(20, events.eventAdapter.getCount());
	}

	@Test
	public void filterDialogNarrowsTheList() throws Exception {
		MainPageActivity activity = Pages.open().get();
		EventListFragment events = eventsTab(activity);
		TextView label = (TextView) activity.findViewById(R.id.tv_notification_buttom_button_text);

		// The bottom button opens the filter dialog, where the all-events entry is shown as
		// chosen.
		activity.findViewById(R.id.rl_notification_buttom_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_allevent_item_icon).getVisibility());
		dialog.findViewById(R.id.dialog_systemevent_item).performClick();
		// firmware release (101) and system maintenance (105)
		TestSupport.waitFor(() -> events.eventAdapter.getCount() == 2 && !events.eventList.refreshing);
		// The bottom label follows the chosen filter.
		assertEquals("System events", label.getText().toString());

		activity.findViewById(R.id.rl_notification_buttom_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cameraevent_item).performClick();
		TestSupport.waitFor(() -> events.eventAdapter.getCount() == 20 && !events.eventList.refreshing
				&& "Camera events".equals(label.getText().toString()));
		for (int i = 0; i < 20; i++) {
			// Every event under the camera filter has a type below 100.
			assertTrue(((EventItem) events.eventAdapter.getItem(i)).getEventType() < 100);
		}
	}

	@Test
	public void tappingAnEventOpensWhatItTellsOf() throws Exception {
		MainPageActivity activity = Pages.open().get();
		EventListFragment events = eventsTab(activity);
		ListView list = events.eventList.getWrappedList();

		// EV0002: motion at the Garden camera, no video: its live view
		list.performItemClick(null, 1, 1);
		assertEquals(WatchCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Before the watch page starts, the tapped event's camera has been made current in
		// CameraController.
		assertEquals("CAM0002", CameraController.getInstance().getCurrentCamera().getDeviceId());
		// EV0001: motion at Front door with a video: the clip viewer
		list.performItemClick(null, 0, 0);
		assertEquals(ClipViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// EV0005: new firmware for Front door: its settings
		list.performItemClick(null, 4, 4);
		// The settings screen receives the camera id and an online flag as extras.
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("CAM0001", settings.getStringExtra("cameraid"));
		assertTrue(settings.getBooleanExtra("cameraisonline", false));
		// EV0010: system maintenance opens nothing
		list.performItemClick(null, 9, 9);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eventOfACameraWhoseIdIsInLowerCaseOpensThatCamera() throws Exception {
		// Makes a fourth camera, Porch, by copying CAM0002's row under the lower-case device id
		// cam0004.
		Map<String, String> camera = new LinkedHashMap<>(cloud.data.first("camera", "deviceId", "CAM0002"));
		camera.put("deviceId", "cam0004");
		camera.put("cameraName", "Porch");
		cloud.data.add("camera", camera);
		addEvent("EV0100", "cam0004", "2026/12/15 08:00:00");
		// The event is changed to type 5, yet tapping it still opens that camera's live view.
		cloud.data.first("event", "eventId", "EV0100").put("eventType", "5");
		MainPageActivity activity = Pages.open().get();
		EventListFragment events = eventsTab(activity);

		// EV0100 is the newest event, so it is row 0.
		events.eventList.getWrappedList().performItemClick(null, 0, 0);
		assertEquals(WatchCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("cam0004", CameraController.getInstance().getCurrentCamera().getDeviceId());
	}

	@Test
	public void bellBadgeCountsUnreadOnResumeAndOnReadChanges() throws Exception {
		ActivityController<MainPageActivity> controller = Pages.open();
		MainPageActivity activity = controller.get();
		TextView badge = (TextView) activity.findViewById(R.id.tv_camera_event_notification_count);
		// Six of the seeded events are unread when the page opens.
		TestSupport.waitFor(() -> "6".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);

		// listing the events reads them, and the list tells the main page so
		eventsTab(activity);
		// The badge is hidden once the listed events count as read.
		TestSupport.waitFor(() -> badge.getVisibility() == View.GONE);

		addEvent("EV0100", "CAM0003", "2026/12/15 08:00:00");
		// Pausing and resuming counts the unread events again; now only EV0100 is unread.
		controller.pause().resume();
		TestSupport.waitFor(() -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void bellOpensEventPopupAndSeeAllGoesToEventsTab() throws Exception {
		MainPageActivity activity = Pages.open().get();
		Pages.swipeTo(activity, 0);
		ViewGroup popupFrame = (ViewGroup) activity.findViewById(R.id.v_notification);
		// The bell adds one view to the popup frame, and the popup loads its first 20 events into
		// the activity's own adapter.
		activity.findViewById(R.id.img_btn_main_notifications_icon).performClick();
		assertEquals(1, popupFrame.getChildCount());
		TestSupport.waitFor(() -> activity.eventAdapter.getCount() == 20);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_event_popup_window_see_all).getVisibility());

		// See all switches the pager to Events (page 2) and empties the popup frame.
		activity.findViewById(R.id.btn_event_popup_window_see_all).performClick();
		assertEquals(2, ((CustomViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
		assertEquals(0, popupFrame.getChildCount());
		EventListFragment events = Pages.page(activity, EventListFragment.class);
		TestSupport.waitFor(() -> events.eventAdapter.getCount() == 20);
	}
}
