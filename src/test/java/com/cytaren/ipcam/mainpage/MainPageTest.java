/*
 * Covers the main page against the cloud's seeded account. It checks the three tabs opening on
 * Cameras, the camera grid with snapshots and unread counts, the screens the avatar and tiles
 * open, the empty state, pull-to-reload, back navigation, and the no-internet banner. Activities
 * open through Pages.open on a signed-in session, or are built directly when a test needs another
 * account or none. The grid holds three cameras plus an add tile, so a settled grid has four
 * items.
 */
package com.cytaren.ipcam.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.accountinfo.AccountInfoActivity;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.CustomViewPager;
import com.cytaren.ipcam.zeroconfig.ZeroConfigActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainPageTest {
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	private static GridView cameraGrid(MainPageActivity activity) throws InterruptedException {
		GridView grid = (GridView) activity.findViewById(R.id.list_cameras);
		// A settled grid has all four items laid out and is enabled.
		TestSupport.waitFor(() -> grid.getCount() == 4 && grid.getChildCount() == 4 && grid.isEnabled());
		return grid;
	}

	private static ImageView preview(GridView grid, String cameraName) {
		// Finds the tile by its camera name and returns its preview image, which is also the view
		// that takes the click.
		return (ImageView) Pages.childWithText(grid, cameraName).findViewById(R.id.preview_frame);
	}

	@Test
	public void signedInMainPageShowsCamerasWithSnapshotsAndUnreadCounts() throws Exception {
		MainPageActivity activity = Pages.open().get();
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.main_viewpager);
		// The pager opens on Cameras, the middle page between Clips and Events.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Clips", pager.getAdapter().getPageTitle(0).toString());
		assertEquals("Cameras", pager.getAdapter().getPageTitle(1).toString());
		assertEquals("Events", pager.getAdapter().getPageTitle(2).toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.main_user_pic)).getDrawable());

		GridView grid = cameraGrid(activity);
		// the snapshot the cloud sent (160 px wide), not the 32 px picture of a camera without one
		TestSupport.waitFor(() -> preview(grid, "Front door").getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) preview(grid, "Front door").getDrawable()).getBitmap().getWidth() > 32);
		View garage = Pages.childWithText(grid, "Garage");
		// Each tile shows its own camera's unread event count.
		assertEquals("1", ((TextView) garage.findViewById(R.id.event_count)).getText().toString());
		assertEquals("3", ((TextView) Pages.childWithText(grid, "Front door").findViewById(R.id.event_count)).getText().toString());
		assertNotNull(Pages.childWithText(grid, "Add a camera"));

		TextView bellCount = (TextView) activity.findViewById(R.id.tv_camera_event_notification_count);
		TestSupport.waitFor(() -> bellCount.getVisibility() == View.VISIBLE);
		// The bell badge shows the total unread count across cameras.
		assertEquals("6", bellCount.getText().toString());
	}

	@Test
	public void avatarAddTileAndCameraTileOpenTheirScreens() throws Exception {
		MainPageActivity activity = Pages.open().get();
		GridView grid = cameraGrid(activity);

		// The mask view over the avatar is the one that takes the click opening the account
		// screen.
		activity.findViewById(R.id.main_user_pic_mask).performClick();
		assertEquals(AccountInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		preview(grid, "Add a camera").performClick();
		assertEquals(ZeroConfigActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		preview(grid, "Garden").performClick();
		// Opening a camera does not start the watch page at once, so the test polls for the
		// started activity.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(WatchCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("CAM0002", CameraController.getInstance().getCurrentCamera().getDeviceId());
		// The main page finishes itself after opening the live view.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void accountWithoutCamerasOffersToAddOne() throws Exception {
		// An account with no cameras. signIn returns the intent that the main page is built with.
		Map<String, String> account = new LinkedHashMap<>();
		account.put("userId", "9");
		account.put("email", "new@example.com");
		account.put("password", "new12345");
		cloud.data.add("account", account);
		MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class,
				TestSupport.signIn("new@example.com", "new12345")).setup().get();
		View empty = activity.findViewById(R.id.empty_layout);
		// The empty layout shows once the camera list comes back empty, and its button starts the
		// add-camera flow.
		TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.empty_add_camera).performClick();
		assertEquals(ZeroConfigActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullingTheGridDownReloadsTheCameras() throws Exception {
		MainPageActivity activity = Pages.open().get();
		GridView grid = cameraGrid(activity);
		CameraListFragment cameras = Pages.page(activity, CameraListFragment.class);
		// The name changes in the cloud only after the first load, so seeing it proves a reload
		// happened.
		cloud.data.first("camera", "deviceId", "CAM0002").put("cameraName", "Back garden");

		// A 400 px downward drag from the top pulls the grid for a reload. cameraLoaded is true at
		// once and turns false when the reload is done.
		Pages.drag(grid, 20, 420);
		assertTrue(cameras.cameraLoaded);
		TestSupport.waitFor(() -> !cameras.cameraLoaded && Pages.childWithText(grid, "Back garden") != null);
	}

	@Test
	public void backClosesPopupThenEditModeThenTabThenFinishes() throws Exception {
		MainPageActivity activity = Pages.open().get();
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.main_viewpager);
		ViewGroup popupFrame = (ViewGroup) activity.findViewById(R.id.v_notification);

		activity.findViewById(R.id.img_btn_main_notifications_icon).performClick();
		assertEquals(1, popupFrame.getChildCount());
		// Back first closes the open popup.
		activity.onBackPressed();
		assertEquals(0, popupFrame.getChildCount());

		Pages.swipeTo(activity, 0);
		ClipListFragment clips = Pages.page(activity, ClipListFragment.class);
		TestSupport.waitFor(() -> clips.gridView.isEnabled() && Pages.childWithText(clips.gridView, "Evening") != null);
		View evening = Pages.childWithText(clips.gridView, "Evening");
		// A long press puts the clips grid into edit mode, which swaps the title bar for the edit
		// bar.
		clips.gridView.getOnItemLongClickListener().onItemLongClick(clips.gridView, evening, clips.gridView.getPositionForView(evening), 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_edit_bar).getVisibility());
		// This back leaves edit mode and restores the title bar, but stays on Clips.
		activity.onBackPressed();
		assertFalse(clips.editMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_title_bar).getVisibility());
		assertEquals(0, pager.getCurrentItem());

		// From another tab, back returns to Cameras; only from Cameras does back finish the
		// activity.
		activity.onBackPressed();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptySessionGoesBackToLogin() throws Exception {
		// With the session reset, the main page starts the login screen and finishes.
		UserSession.getInstance().reset();
		MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void connectivityBroadcastsShowAndHideTheNoInternetBanner() throws Exception {
		MainPageActivity activity = Pages.open().get();
		View banner = activity.findViewById(R.id.no_internet);
		// The banner starts invisible while the network is up.
		assertEquals(View.INVISIBLE, banner.getVisibility());

		setNetwork(false);
		// Idling delivers the connectivity broadcast to the activity's receiver.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, banner.getVisibility());
		setNetwork(true);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	/** The wifi network goes down or up, and the system says that connectivity changed. */
	private static void setNetwork(boolean up) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi is set connected or disconnected, and mobile is always disconnected, so wifi alone
		// decides whether a network is up.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		// Changing the network info sends no notice by itself; this broadcast is what tells the
		// app that connectivity changed.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
