/*
 * Helpers the clip viewer tests share to reach the viewer by the app's own routes. A test signs
 * in, opens the main page, switches its pager to the Clips or Events tab, waits for the wanted
 * item and clicks it; the intent the main page fired is then started as a new ClipViewerActivity.
 * openFromTimeline instead places built events in ListCache and starts the recording intent
 * directly. The remaining helpers read the viewer: they find the page now showing, simulate
 * swipes, draw frames so the pager scrolls under the paused looper, and read texts and the latest
 * toast.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.event.DragNotificationListView;
import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.mainpage.EventListFragment;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.widget.CustomViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.cloud.MediaInfos;

/** What the clip viewer's tests share: the viewer opened as the app opens it, and reading its screen. */
final class ViewerPages {
	private ViewerPages() {
	}

	/** Signs in with the seed account and opens the main page as the login screen starts it. */
	static MainPageActivity mainPage() throws Exception {
		// Registered before the app starts, so the player knows the clips the cloud serves.
		MediaInfos.register();
		// signIn returns the intent the main page is started with; setup() runs the activity up to
		// resumed.
		return Robolectric.buildActivity(MainPageActivity.class,
				TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD)).setup().get();
	}

	/** Main page → Clips tab → a tap on the clip of that name; returns the viewer it opens. */
	static ActivityController<ClipViewerActivity> openClip(String clipName) throws Exception {
		return tapClip(clipsTab(clipName), clipName);
	}

	/** Main page → Clips tab, once it lists the clip of that name. */
	static MainPageActivity clipsTab(String clipName) throws Exception {
		MainPageActivity main = mainPage();
		((CustomViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(0);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.clip_grid);
		// Waits both for the grid to be enabled and for the clip's row to be laid out as a child.
		TestSupport.waitFor(() -> grid.isEnabled() && childWithText(grid, clipName) != null);
		return main;
	}

	static ActivityController<ClipViewerActivity> tapClip(MainPageActivity main, String clipName) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.clip_grid);
		View clip = childWithText(grid, clipName);
		// The adapter position comes from the view itself, so the click carries the right position
		// and id.
		int position = grid.getPositionForView(clip);
		grid.performItemClick(clip, position, grid.getItemIdAtPosition(position));
		// getNextStartedActivity consumes the recorded intent, and the viewer is built from
		// exactly what the tap fired.
		return start(shadowOf(main).getNextStartedActivity());
	}

	/** Main page → Events tab → a tap on the event with that id; returns the viewer it opens. */
	static ActivityController<ClipViewerActivity> openEvent(String eventId) throws Exception {
		MainPageActivity main = mainPage();
		((CustomViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2, false);
		EventListFragment events = null;
		// If several EventListFragments are attached, the last one listed wins.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof EventListFragment) {
				events = (EventListFragment) f;
			}
		}
		// Unwraps the drag list down to the plain ListView that holds the rows.
		ListView list = ((DragNotificationListView) events.getView().findViewById(R.id.list)).getListView().getWrappedList();
		TestSupport.waitFor(() -> list.isEnabled() && list.getChildCount() > 0 && position(list, eventId) >= 0);
		int position = position(list, eventId);
		// The child index is the adapter position minus the first visible position; the position
		// is also passed as the id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		return start(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Linear scan over the adapter; rows that are not EventItem are skipped, and -1 means the
	 * event is absent.
	 */
	private static int position(ListView list, String eventId) {
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof EventItem && eventId.equals(((EventItem) list.getItemAtPosition(i)).getEventId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Signed in, a tap on a block of Front door's timeline: WatchCameraActivity.onEvents puts the
	 * block's motion events in ListCache and opens the viewer with newRecordingIntent. The events
	 * are the seeded ones as the timeline's store holds them (listed without pictures).
	 */
	static ActivityController<ClipViewerActivity> openFromTimeline(int tapped, String... eventIds) throws Exception {
		MediaInfos.register();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<ClipViewerInfo> clips = new ArrayList<>();
		for (String eventId : eventIds) {
			EventItem event = new EventItem();
			event.setEventId(eventId);
			event.setDeviceId("CAM0001");
			event.setDeviceName("Front door");
			event.setEventType(1);
			// Each event is set an hour before now and lasts 30 seconds; the empty poster means
			// the viewer must fetch the picture itself.
			event.setEventTimeMillis(System.currentTimeMillis() - 3600000L);
			event.setDuration(30);
			event.setPoster("");
			clips.add(ClipViewerIntents.buildClipInfo(context, event));
		}
		// The recording intent's index refers to this list, so it must be in ListCache before the
		// viewer starts.
		ListCache.getInstance().setItems(clips);
		return start(ClipViewerIntents.newRecordingIntent(context, tapped));
	}

	static ActivityController<ClipViewerActivity> start(Intent intent) {
		return Robolectric.buildActivity(ClipViewerActivity.class, intent).setup();
	}

	/** The shown child of the group (at any depth) whose text view holds that text, or null. */
	static View childWithText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
				return child;
			}
			if (child instanceof ViewGroup && childWithText((ViewGroup) child, text) != null) {
				return child;
			}
		}
		return null;
	}

	/** The page of the viewer's pager now showing. */
	static VideoItemFragment page(ClipViewerActivity viewer) {
		int current = viewer.viewPager.getCurrentItem();
		for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
			// Matched by identity of clipInfo, because the pager keeps neighbouring pages attached
			// as well; null if none matches.
			if (f instanceof VideoItemFragment && viewer.getClipInfo(current) == ((VideoItemFragment) f).clipInfo) {
				return (VideoItemFragment) f;
			}
		}
		return null;
	}

	/** A finger dragged across the viewer's pager by dx pixels, over the video, then lifted. */
	static void swipe(ClipViewerActivity viewer, int dx) {
		View pager = viewer.viewPager;
		long down = SystemClock.uptimeMillis();
		// Starts half of dx to one side of centre so the drag is centred: with a width of 1080 and
		// dx 200 it runs from 440 to 640.
		float fromX = pager.getWidth() / 2f - dx / 2f;
		float y = 100;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Ten moves of dx/10, 10 ms apart, then the lift at 110 ms.
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, fromX + dx * i / 10f, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, fromX + dx, y, 0));
		frames(viewer);
	}

	/**
	 * A second of the screen drawing frames, as a device does: a pager scrolls only while it is
	 * drawn (Robolectric draws nothing by itself).
	 */
	static void frames(ClipViewerActivity viewer) {
		View root = viewer.getWindow().getDecorView();
		// One reusable bitmap the size of the decor view serves as the target of every frame.
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Twenty steps of 50 ms each add up to one second of drawing.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			root.draw(new Canvas(frame));
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the app's latest toast (CustomToast), or null. */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// The app's toast has a custom view, so its text is read from toast_email rather than from
		// the toast itself.
		return toast == null ? null : text(toast.getView(), R.id.toast_email);
	}
}
