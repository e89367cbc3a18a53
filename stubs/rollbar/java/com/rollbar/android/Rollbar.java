// Stand-in for the Rollbar crash-reporting SDK (not served by any registry): init() keeps the
// token and environment, reportException() records the report in memory and logs it. Nothing is
// sent anywhere.
package com.rollbar.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Rollbar {
	private static final String TAG = "Rollbar";
	private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	private static String accessToken;
	private static String environment;

	private Rollbar() {
	}

	public static void init(Context context, String accessToken, String environment) {
		Rollbar.accessToken = accessToken;
		Rollbar.environment = environment;
		Log.i(TAG, "initialized for environment " + environment);
	}

	/** Records the throwable at the given level ("error", "warning"...); ignored before init. */
	public static void reportException(Throwable throwable, String level) {
		if (accessToken == null) {
			Log.w(TAG, "reportException before init, dropped: " + throwable);
			return;
		}
		String report = "[" + environment + "] " + level + ": " + Log.getStackTraceString(throwable);
		// Reports stay in this process's memory and the log; the Rollbar SDK instead sends them to
		// Rollbar's API.
		reports.add(report);
		Log.e(TAG, report);
	}

	/** The reports recorded so far, oldest first. */
	public static List<String> getReports() {
		synchronized (reports) {
			return new ArrayList<String>(reports);
		}
	}
}
