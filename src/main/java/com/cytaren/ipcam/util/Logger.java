/*
 * Static wrapper for android.util.Log that adds TAG_PREFIX to every tag. The public enabled flag
 * is shared across the process; when false, it silences verbose, debug, info and warn output,
 * while error messages are always logged.
 */
package com.cytaren.ipcam.util;

import android.util.Log;

public class Logger {
	public static final String TAG_PREFIX = "[Acme]";
	/**
	 * Any caller can change it, and the change applies from the next log call.
	 */
	public static boolean enabled = true;

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(TAG_PREFIX + tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.v(TAG_PREFIX + tag, msg, tr);
		}
	}
	
	public static void warn(String tag, Throwable tr) {
		if (enabled) {
			Log.w(TAG_PREFIX + tag, tr);
		}
	}
	
	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(TAG_PREFIX + tag, msg);
		}
	}	

	public static void warn(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.w(TAG_PREFIX + tag, msg, tr);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(TAG_PREFIX + tag, msg);
		}
	}
	
	public static void info(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.i(TAG_PREFIX + tag, msg, tr);
		}
	}
	
	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(TAG_PREFIX + tag, msg);
		}
	}
	
	public static void debug(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.d(TAG_PREFIX + tag, msg, tr);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(TAG_PREFIX + tag, msg);
	}
	
	public static void error(String tag, String msg, Throwable tr) {
		Log.e(TAG_PREFIX + tag, msg, tr);
	}
	
}
