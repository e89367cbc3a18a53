// Stand-in for Google Cloud Messaging (not served by any registry): the push service is not
// rebuilt, so register() hands back a registration id made locally (one per sender id list) and
// getMessageType() reads the type a message intent carries.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static GoogleCloudMessaging instance;
	private final Map<String, String> registrations = new HashMap<String, String>();

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/** The registration id for these sender ids, made on first use. */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		String key = TextUtils.join(",", senderIds);
		String id = registrations.get(key);
		if (id == null) {
			// The id is a random UUID kept in memory for this process only; the real library gets
			// it from Google's servers over the network.
			id = "APA91" + UUID.randomUUID().toString().replace("-", "");
			registrations.put(key, id);
		}
		return id;
	}

	/** The intent's "message_type" extra; a message without one is a plain MESSAGE_TYPE_MESSAGE. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
