// Stand-in for the Facebook SDK's app-events logger (not served by any registry), under its
// obfuscated name: a(Context) records that the app was activated; it is only logged.
package com.facebook.a;

import android.content.Context;
import android.util.Log;

public class b {
	public static void a(Context context) {
		// The SDK sends this activation to Facebook's servers.
		Log.d("FacebookAppEvents", "app activated: " + context.getPackageName());
	}
}
