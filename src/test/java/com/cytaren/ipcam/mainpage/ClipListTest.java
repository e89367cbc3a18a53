/*
 * Robolectric tests of the main page's clips tab. Each test starts from a fresh CloudServer that
 * the cloud field holds, changes or reads its clip records through cloud.data, and drives the grid
 * as a user would. The helpers clipsTab, cell, tap, header and toastText build on one another: a
 * test first calls clipsTab, and later helpers expect the grid to be laid out. The looper is
 * paused, so tests either idle the main looper or poll with TestSupport.waitFor before asserting.
 */
package com.cytaren.ipcam.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.clip.ClipItem;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerInfo;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClipListTest {
	/**
	 * Replaced before every test, so records changed by one test never reach the next.
	 */
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	/** Swipes to the Clips tab and waits until it shows that many clips. */
	private static ClipListFragment clipsTab(MainPageActivity activity, int count) throws InterruptedException {
		Pages.swipeTo(activity, 0);
		ClipListFragment clips = Pages.page(activity, ClipListFragment.class);
		// Waits until the adapter holds count items, the grid is enabled, no refresh or load-more
		// is running and at least one cell is laid out, so callers can look cells up at once.
		TestSupport.waitFor(() -> clips.adapter.getCount() == count && clips.gridView.isEnabled() && !clips.refreshing
				&& !clips.loadingMore && clips.gridView.getChildCount() > 0);
		return clips;
	}

	/** The cell showing the clip of that title, scrolling the grid until it is on screen. */
	private static View cell(ClipListFragment clips, String title) {
		View cell = Pages.childWithText(clips.gridView, title);
		// Only laid-out children can be found, so the selection moves one position at a time up to
		// getCount; the result is null if the title never shows.
		for (int p = 0; cell == null && p < clips.gridView.getCount(); p++) {
			clips.gridView.setSelection(p);
			// Idling 50 ms lets the grid lay out the cells near the new selection before the next
			// lookup.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			cell = Pages.childWithText(clips.gridView, title);
		}
		return cell;
	}

	/** Taps the clip of that title as the grid reports a tap. */
	private static void tap(ClipListFragment clips, String title) {
		View cell = cell(clips, title);
		// The cell's adapter position is passed so the click listener gets the same position a
		// real tap would give it.
		clips.gridView.performItemClick(cell, clips.gridView.getPositionForView(cell), 0);
	}

	/**
	 * Builds a fresh header view for the item at that position and joins its title and clip count,
	 * for example "Garden / 3 clips" for position 4 in the seeded data.
	 */
	private static String header(ClipListFragment clips, int position) {
		View header = clips.adapter.getHeaderView(position, null, clips.gridView);
		return ((TextView) header.findViewById(R.id.clip_header_title)).getText() + " / "
				+ ((TextView) header.findViewById(R.id.clip_header_clip)).getText();
	}

	/**
	 * The text is read from the toast's custom view, from the TextView with id toast_email.
	 */
	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(R.id.toast_email)).getText().toString();
	}

	@Test
	public void clipsTabGroupsClipsByCameraAndOpensReadyOnes() throws Exception {
		MainPageActivity activity = Pages.open().get();
		ClipListFragment clips = clipsTab(activity, 8);
		// The eight seeded clips fall into three runs: positions 0 to 3 are Front door, 4 to 6 are
		// Garden and 7 is Garage.
		assertEquals("Front door / 4 clips", header(clips, 0));
		assertEquals("Garden / 3 clips", header(clips, 4));
		assertEquals("Garage / 1 clip", header(clips, 7));
		assertEquals(clips.adapter.getHeaderId(4), clips.adapter.getHeaderId(6));
		assertTrue(clips.adapter.getHeaderId(3) != clips.adapter.getHeaderId(4));
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// By the time the tab is shown, the clip image cache already holds CLIP0005's image.
		assertTrue(app.getComponent().imageExists(CacheFolder.Clip, "CLIP0005"));

		tap(clips, "Birds");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClipViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets a page index into ListCache, and the item at that index must be the
		// tapped clip, CLIP0005.
		int page = viewer.getIntExtra(ClipViewerIntents.EXTRA_DEF_PAGE, -1);
		assertEquals("CLIP0005", ((ClipViewerInfo) ListCache.getInstance().getItems().get(page)).mediaId);
		// ready clips only: 8 less one processing and one failed
		assertEquals(6, ListCache.getInstance().getItems().size());

		tap(clips, "Evening");
		// The toast is shown through the paused main looper, so the looper is idled before the
		// latest toast is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("This clip is still being processed.", toastText());
		tap(clips, "Storm");
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("This clip could not be created.", toastText());
		// The viewer intent was already taken, so an empty queue proves that neither the
		// processing clip nor the failed clip started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Counts the live threads named ClipModel-soap-thread across the whole JVM.
	 */
	private static long clipListThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && "ClipModel-soap-thread".equals(t.getName())).count();
	}

	@Test
	public void leavingTheMainPageEndsItsClipListThread() throws Exception {
		long before = clipListThreads();
		ActivityController<MainPageActivity> page = Pages.open();
		clipsTab(page.get(), 8);
		// The count is measured against the one taken before opening, so threads already alive
		// beforehand don't affect the result.
		assertEquals(before + 1, clipListThreads());
		page.pause().stop().destroy();
		// After destroy the count must fall back to where it started, so the page's thread has to
		// end.
		TestSupport.waitFor(() -> clipListThreads() == before);
	}

	@Test
	public void pullingUpLoadsMoreAndPullingDownReloads() throws Exception {
		// Adds 15 clips for CAM0003 to the 8 seeded ones, which makes 23 on the server.
		for (int i = 1; i <= 15; i++) {
			Map<String, String> clip = new LinkedHashMap<>();
			clip.put("clipId", "MORE" + i);
			clip.put("deviceId", "CAM0003");
			clip.put("clipName", "More " + i);
			clip.put("clipLength", "10");
			// The day is 1 + i % 9, which stays within 1 to 9, so the "0%d" pattern always gives a
			// two-digit day, and the minute is i; for example, i = 12 gives day 4 and minute 12.
			clip.put("createdAt", String.format("2026/12/0%d 10:%02d:00", 1 + i % 9, i));
			clip.put("status", "2");
			clip.put("snapshot", "http://web.service.example/files/thumb_CAM0003.jpg");
			cloud.data.add("clip", clip);
		}
		MainPageActivity activity = Pages.open().get();
		// The first load shows 20 of the 23 clips.
		ClipListFragment clips = clipsTab(activity, 20);
		StickyGridHeadersGridView grid = clips.gridView;

		// The grid jumps to its last item and is given time to settle, and then the drag runs
		// upward from near the bottom edge.
		grid.setSelection(grid.getCount() - 1);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Pages.drag(grid, grid.getHeight() - 20, 20);
		// loadingMore is already set when the gesture returns, before any answer arrives.
		assertTrue(clips.loadingMore);
		// The next page adds the remaining 3 clips: 20 + 3 = 23.
		TestSupport.waitFor(() -> clips.adapter.getCount() == 23 && !clips.loadingMore);

		// The clip is removed on the server only, so the grid keeps showing it until the reload.
		cloud.data.remove("clip", cloud.data.first("clip", "clipId", "CLIP0001"));
		grid.setSelection(0);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// A downward drag from the top, after scrolling back to item 0, starts the reload.
		Pages.drag(grid, 20, grid.getHeight() - 20);
		assertTrue(clips.refreshing);
		// The reload starts over with 20 of the 22 remaining clips, and Front door drops from 4 to
		// 3, so CLIP0001 belonged to Front door.
		TestSupport.waitFor(() -> !clips.refreshing && clips.adapter.getCount() == 20
				&& "Front door / 3 clips".equals(header(clips, 0)));
		for (int i = 0; i < 20; i++) {
			assertFalse("CLIP0001".equals(((ClipItem) clips.adapter.getItem(i)).getClipId()));
		}
	}

	@Test
	public void deletingTwoSelectedClipsLeavesTheRest() throws Exception {
		MainPageActivity activity = Pages.open().get();
		ClipListFragment clips = clipsTab(activity, 8);
		View birds = cell(clips, "Birds");
		// The long press goes through the grid's own listener and turns on edit mode, which shows
		// the edit bar; after that, taps select clips instead of opening the viewer.
		clips.gridView.getOnItemLongClickListener().onItemLongClick(clips.gridView, birds, clips.gridView.getPositionForView(birds), 0);
		assertEquals(View.VISIBLE, clips.editBar.getVisibility());
		tap(clips, "Birds");
		tap(clips, "Sprinklers");
		assertEquals("2 clips selected", clips.editText.getText().toString());

		activity.findViewById(R.id.clip_del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete these 2 clips?", ((TextView) confirm.findViewById(R.id.dialogtext)).getText().toString());
		// Confirming sends the delete, and pendingDelete stays set until its answer has been
		// handled.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> clips.adapter.getCount() == 6 && !clips.pendingDelete);
		assertEquals("The clips were deleted.", toastText());
		assertFalse(clips.editMode);
		// Both records are gone from the server: 8 - 2 = 6.
		assertEquals(6, cloud.data.all("clip").size());
		assertNull(cloud.data.first("clip", "clipName", "Birds"));
		assertNull(cloud.data.first("clip", "clipName", "Sprinklers"));
		// Garden falls from 3 clips to 1 while its header stays at position 4, so both deleted
		// clips were Garden clips.
		assertEquals("Garden / 1 clip", header(clips, 4));
	}

	@Test
	public void deletingAClipAlreadyGoneFromTheServerClosesTheLoading() throws Exception {
		MainPageActivity activity = Pages.open().get();
		ClipListFragment clips = clipsTab(activity, 8);
		View birds = cell(clips, "Birds");
		clips.gridView.getOnItemLongClickListener().onItemLongClick(clips.gridView, birds, clips.gridView.getPositionForView(birds), 0);
		tap(clips, "Birds");
		// Deleted meanwhile elsewhere: the service answers result=false.
		cloud.data.remove("clip", cloud.data.first("clip", "clipName", "Birds"));

		// Birds is still selected in the app, so the delete asks the server for a record it no
		// longer holds.
		activity.findViewById(R.id.clip_del).performClick();
		TestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// pendingDelete clears even though the answer reports a failure.
		TestSupport.waitFor(() -> !clips.pendingDelete);
		// The loading dialog the delete put up is the latest dialog, and it is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
