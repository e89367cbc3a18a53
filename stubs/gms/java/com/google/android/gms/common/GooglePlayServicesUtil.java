// Stand-in for Google Play services (not served by any registry): the services are always
// reported available, so no error is ever shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** The stand-in never reports a failure, so no error code is one the user could resolve. */
	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	/** A plain dialog naming the error code; requestCode is unused. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		// A dialog is always built; Google Play services returns null for codes it cannot resolve.
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services error " + errorCode)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
