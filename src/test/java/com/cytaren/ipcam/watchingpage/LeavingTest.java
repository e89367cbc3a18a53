/*
 * Covers the three ways off the live page: the settings button, back, and a lost network. Each
 * test opens CAM0001 with live video and triggers the exit. It then reads the activity Robolectric
 * recorded as started and whether the page is finishing. The settings path also checks that the
 * camera's video thread has stopped. After every test LivePages.close shuts the page and waits for
 * the streams to end.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.setting.CameraSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LeavingTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	/**
	 * The start is recorded only after the page handles the action on the looper, so the looper
	 * runs until one shows. Peek keeps it, then get removes it, so a later call sees only newer
	 * starts.
	 */
	private Intent nextPage(WatchCameraActivity activity) throws InterruptedException {
		LivePages.waitFor(activity, () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theSettingsButtonStopsTheStreamAndOpensTheCamerasSettings() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		activity.findViewById(R.id.watch_setting).performClick();
		Intent next = nextPage(activity);
		assertEquals(CameraSettingActivity.class.getName(), next.getComponent().getClassName());
		// The settings page receives the camera's id and its online state, true for a live camera.
		assertEquals("CAM0001", next.getStringExtra("cameraid"));
		assertTrue(next.getBooleanExtra("cameraisonline", false));
		assertTrue(activity.isFinishing());
		assertFalse(LivePages.cameraStreaming());
	}

	@Test
	public void backReturnsToTheMainPage() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		activity.onBackPressed();
		Intent next = nextPage(activity);
		assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
		// With this flag the main page starts in a cleared task, so the live page does not remain
		// beneath it.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void losingTheNetworkShowsTheNoInternetDialogWhoseOkLeavesForTheMainPage() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both networks go down, then the platform broadcast is sent that ConnectionChangeReceiver
		// turns into no.internet, as ConnectionChangeReceiverTest shows.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			Shadows.shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The latest dialog could be another one the page shows, so the wait also requires
		// dialog_ok inside it.
		LivePages.waitFor(activity, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_ok).performClick();
		// OK closes the dialog before the main page is started.
		assertFalse(dialog.isShowing());
		assertEquals(MainPageActivity.class.getName(), nextPage(activity).getComponent().getClassName());
	}
}
