/*
 * Turns incoming push messages into status-bar notifications. onReceive logs the message type and
 * loads UserSettings. Only when a non-empty account value is stored does it pass the extras to
 * handleMessage and then broadcast the message's devId on an event-read-change action.
 * handleMessage parses the JSON in the "message" extra and picks a notification path by the
 * numeric type. For most types it also stores the target page and devId in the GcmHelper
 * preferences, next to a LoginActivity intent.
 */
package com.cytaren.ipcam.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	public static final String DEV_ID_EXTRA = "devId";

	private String TAG = GcmBroadcastReceiver.class.getSimpleName();

	/**
	 * Every notification from this receiver is posted with id 1, so a newer one replaces the one
	 * posted before instead of stacking.
	 */
	private int notificationId = 1;

	/**
	 * Builds a notification whose title and text come from EventManager for the type, with the
	 * message appended to the text; unlike the path in handleMessage, no content intent is
	 * attached.
	 */
	private void showNotification(Context context, NotificationManager nmgr, int type, String message) {

		String msg = "" + message;

		// show notification
		String title = EventManager.getEventTypeName(type, context);

		String text = EventManager.getEventContent(type, context);
		String content = text + message;

		android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon_ab)
				.setContentTitle(title).setContentText(content);

		Notification notification = builder.build();
		// Auto-cancel removes the notification from the bar once the user selects it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nmgr.notify(notificationId, notification);

	}

	/**
	 * Reads optional fields from the JSON string in the "message" extra. Absent keys stay null,
	 * and on a JSON error the fields read before the failure keep their values. Nothing happens
	 * when the extra is missing.
	 */
	private void handleMessage(Context context, Bundle extra) {
		Context applicationContext = context.getApplicationContext();

		String id = null;
		String newone = null;
		String type = null;
		String info = null;
		String content = null;
		String date = null;
		String poster = null;
		String src = null;

		String name = null;
		String devId = null;

		String entryMsg = extra.getString("message");

		if (entryMsg != null) {
			JSONObject jsonOb;
			try {
				jsonOb = new JSONObject(entryMsg);
				if (jsonOb.has("id")) {
					id = jsonOb.getString("id");
				}
				if (jsonOb.has("camera")) {
					name = jsonOb.getString("camera");
				}
				if (jsonOb.has("devId")) {
					devId = jsonOb.getString("devId");
				}
				if (jsonOb.has("newone")) {
					// Booleans are kept as the strings "true" or "false".
					newone = "" + jsonOb.getBoolean("newone");
				}
				if (jsonOb.has("type")) {
					type = jsonOb.getString("type");
				}
				if (jsonOb.has("info")) {
					info = jsonOb.getString("info");
				}
				if (jsonOb.has("content")) {
					content = jsonOb.getString("content");
				}
				if (jsonOb.has("date")) {
					date = jsonOb.getString("date");
				}
				if (jsonOb.has("poster")) {
					poster = jsonOb.getString("poster");
				}
				if (jsonOb.has("src")) {
					src = "" + jsonOb.getBoolean("src");
				}
			} catch (JSONException e1) {
				Log.e(TAG, e1.toString());
			}
			// 99 marks "no usable type". A null or non-numeric "type" makes Integer.valueOf throw
			// NumberFormatException, which leaves 99 in place, and the method then returns without
			// notifying. A message whose type is literally 99 is dropped the same way.
			int iType = 99;
			try {
				iType = Integer.valueOf(type);
			} catch (NumberFormatException e) {
				Logger.error(TAG, e.toString());
			}
			if (iType == 99)
				return;

			NotificationManager nmgr = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

			// Type 105 takes the plain path with the content field as its message; every other
			// type gets a notification that opens LoginActivity.
			if (iType == 105) {
				showNotification(applicationContext, nmgr, iType, content);
			} else {
				Intent intent = new Intent(applicationContext, LoginActivity.class);

				Logger.debug("MORGAN", "GCM devId : " + devId);
				Logger.debug("MORGAN", "GCM eventtype : " + iType);
				SharedPreferences sharePref = applicationContext.getSharedPreferences(GcmHelper.PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharePref.edit();

				// These two groups choose the page, which is stored in both the preferences and
				// the intent extra. For any other type neither is set, so a page value saved by an
				// earlier message stays in the preferences.
				if (iType == 12 || iType == 101 || iType == 20 || iType == 19) {
					editor.putString("page", "CameraSettings");
					intent.putExtra("page", "CameraSettings");
				} else if (iType == 1 || iType == 5 || iType == 22 || iType == 13 || iType == 21) {
					editor.putString("page", "WatchingPage");
					intent.putExtra("page", "WatchingPage");
				}

				// devId is stored for every type other than 105; SharedPreferences treats a null
				// value as removing the key.
				editor.putString("devid", devId);
				editor.commit();

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
				// its extras, so tapping opens with the latest message's page.
				PendingIntent contentIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				String typeText = EventManager.getEventTypeName(iType, applicationContext);
				// For these types the content is appended in brackets; for example, a type name
				// "X" with content "abc" gives "X (abc)".
				if (iType == 20 || iType == 19 || iType == 101) {
					typeText = typeText + " (" + content + ")";
				}

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext).setSmallIcon(R.drawable.icon_ab)
						.setContentTitle(name).setContentText(typeText);

				mBuilder.setContentIntent(contentIntent);

				Notification notification = mBuilder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				nmgr.notify(notificationId, notification);

			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() == null)
			return;
		Logger.info(TAG, "GcmBroadcastReceiver onReceive!");
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

		String messageType = gcm.getMessageType(intent);

		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			Logger.info(TAG, "MESSAGE_TYPE_SEND_ERROR");
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
			Logger.info(TAG, "MESSAGE_TYPE_DELETED");
		} else {
			Logger.info(TAG, "messageType=" + messageType);
		}
		Logger.info(TAG, "getExtras:" + intent.getExtras().toString());
		Logger.info(TAG, "getString(message):" + intent.getExtras().getString("message"));

		// Preferences are initialised before the account is read. An empty or null account value
		// skips both the notification and the broadcast.
		UserSettings.getInstance().initPreferences(context);
		if (!TextUtils.isEmpty(UserSettings.getInstance().getAccount().getValue())) {

			handleMessage(context, intent.getExtras());

			// The message JSON is parsed a second time for the broadcast. getString throws when
			// "devId" is absent, which skips the broadcast after handleMessage has already run.
			try {
				String entryMsg = intent.getExtras().getString("message");
				if (entryMsg != null) {
					JSONObject deviceID = new JSONObject(entryMsg);
					String id = deviceID.getString("devId");

					// Receivers of this action get the device id under DEV_ID_EXTRA.
					Intent mIntent = new Intent("com.cytaren.action.EVENT_READ_CHANGE");
					mIntent.putExtra(DEV_ID_EXTRA, id);
					context.sendBroadcast(mIntent);
				}

			} catch (JSONException e) {
				Log.e("TAG", e.toString());
			}
		}
	}
}
