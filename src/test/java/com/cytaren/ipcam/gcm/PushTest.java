/*
 * Tests push messaging against the cloud. A registration token is posted on sign-in and withdrawn
 * before sign-out, and a push broadcast becomes a notification whose tap leads through the login
 * screen to the page the push names. Each test begins with a fresh cloud and signs in with the
 * shared test account, whose user id is 1. The looper is paused, so broadcasts reach receivers
 * only when the test idles the main looper; network work is awaited with TestSupport.waitFor.
 */
package com.cytaren.ipcam.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {
	private CloudServer cloud;
	/**
	 * The application context, used both to send the broadcasts and to read GcmHelper's stored
	 * state.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	@Test
	public void signInPostsTheTokenAndSignOutRemovesIt() throws Exception {
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		// Both conditions are needed: the cloud row shows the token arrived, and isGcmAddSuccess
		// shows the app recorded that the post succeeded for user 1.
		TestSupport.waitFor(() -> !cloud.data.where("token", "userid", "1").isEmpty() && GcmHelper.isGcmAddSuccess(app, "1"));
		Map<String, String> posted = cloud.data.first("token", "userid", "1");
		// The stored registration id must start with APA91, and the cloud must hold that same id
		// as user 1's token.
		assertTrue(GcmHelper.getRegistrationId(app).startsWith("APA91"));
		assertEquals(GcmHelper.getRegistrationId(app), posted.get("token"));

		// What sign-out (AccountInfoActivity.signOut) does before it clears the session.
		GcmHelper.sendUnRegistrationIdToPushServer(app, UserSession.getInstance().getDeviceId());
		// Removal is checked in two places: the cloud's token table and the local success flag for
		// user 1.
		TestSupport.waitFor(() -> cloud.data.where("token", "userid", "1").isEmpty() && !GcmHelper.isGcmAddSuccess(app, "1"));
	}

	@Test
	public void pushMessageNotifiesAndOpensItsPage() throws Exception {
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		List<String> readChanges = new ArrayList<>();
		// Collects the device id carried by every read-change broadcast that the push handling
		// sends.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				readChanges.add(intent.getStringExtra(GcmBroadcastReceiver.DEV_ID_EXTRA));
			}
		}, new IntentFilter(MainPageActivity.ACTION_EVENT_READ_CHANGE));

		// A push arrives as the receive broadcast with a JSON message extra holding id, camera
		// name, device id, event type and content.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("message", "{\"id\":\"7\",\"camera\":\"Front door\",\"devId\":\"CAM0001\",\"type\":\"1\",\"content\":\"\"}");
		app.sendBroadcast(push);
		// Idling delivers the broadcast and runs the notification and the read-change broadcast
		// that follow from it.
		ShadowLooper.idleMainLooper();

		List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Front door", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
		// what a tap would start.
		Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("WatchingPage", open.getStringExtra("page"));
		// The page and device id are also kept in GcmHelper's preferences, under the keys page and
		// devid.
		SharedPreferences saved = app.getSharedPreferences(GcmHelper.PREFS_NAME, Context.MODE_PRIVATE);
		assertEquals("WatchingPage", saved.getString("page", null));
		assertEquals("CAM0001", saved.getString("devid", null));
		assertEquals(List.of("CAM0001"), readChanges);

		// Tapping it opens the login screen with its page: signed in, it goes on to the camera's page.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
		// The forward does not happen at once, so the test polls until an activity has been
		// started.
		TestSupport.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(WatchCameraActivity.class.getName(),
				Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aLaterPushOpensItsOwnPageNotTheEarlierOnes() throws Exception {
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		// A type 12 push goes first and a type 1 push second; the later notification must carry
		// only its own page.
		Intent storageFull = new Intent("com.google.android.c2dm.intent.RECEIVE");
		storageFull.putExtra("message", "{\"id\":\"8\",\"camera\":\"Front door\",\"devId\":\"CAM0001\",\"type\":\"12\",\"content\":\"\"}");
		app.sendBroadcast(storageFull);
		ShadowLooper.idleMainLooper();
		Intent motion = new Intent("com.google.android.c2dm.intent.RECEIVE");
		motion.putExtra("message", "{\"id\":\"9\",\"camera\":\"Front door\",\"devId\":\"CAM0001\",\"type\":\"1\",\"content\":\"\"}");
		app.sendBroadcast(motion);
		ShadowLooper.idleMainLooper();

		List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The last notification in the list belongs to the later push.
		Intent open = Shadows.shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
		assertEquals("WatchingPage", open.getStringExtra("page"));
	}
}
