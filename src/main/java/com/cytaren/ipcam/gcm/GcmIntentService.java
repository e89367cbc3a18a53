/*
 * An IntentService that handles GCM intents on its worker thread, one at a time. It sorts each
 * intent by message type. A regular message waits in a fixed loop and then logs the extras; send
 * errors and deletions are only logged, because sendNotification only writes to the log. Whatever
 * the type, it ends by releasing the WakefulBroadcastReceiver wake lock tied to the intent.
 */
package com.cytaren.ipcam.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.cytaren.ipcam.util.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	
	private static final String TAG = GcmIntentService.class.getSimpleName();

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void sendNotification( String msg) {
		Logger.info(TAG, "sendNotification msg:" + msg);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.info(TAG, "onHandleIntent"  );
		
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		
		Logger.info(TAG, "messageType="+messageType);
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type; other message types are
			 * ignored.
			 * */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 5; i++) {
					// Five rounds of 5000 ms sleep hold the worker for about 25 seconds per
					// message, and later intents queue behind it.
					Logger.info(TAG, "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());
					// An interrupt is swallowed, so that round just ends early and the loop goes
					// on.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
				}
				Logger.info(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Log the received message.
				sendNotification("Received: " + extras.toString());
				Logger.info(TAG, "Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
