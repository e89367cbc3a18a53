/*
 * Writes debug and error lines under one log tag, formatted as subject#method: message, for
 * example "Frag#scan(): ok".
 */
package com.cytaren.ipcam.zeroconfig;

import android.util.Log;

public class BleFlowLogger {
	private static final String TAG = "BleFlowCheck";

	public static void logDebug(String subject, String method, String message) {
		Log.d(TAG, subject + "#" + method + ": " + message);
	}

	public static void logError(String subject, String method, String message) {
		Log.e(TAG, subject + "#" + method + ": " + message);
	}
}
