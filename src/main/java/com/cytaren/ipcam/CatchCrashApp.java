/*
 * Sets up crash reporting at application start. It reads a Rollbar client token from the manifest
 * meta-data and only when a token is found initialises Rollbar for the "production" environment
 * and registers the reporting listener with CrashHandler.
 */
package com.cytaren.ipcam;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.rollbar.android.Rollbar;

public class CatchCrashApp extends Application {

  private static String catchCrashToken = null;

  /**
   * Built with the application instance; it is handed to CrashHandler only when a token was found.
   */
  private CrashListener crashListener = new ReportingCrashListener(this);

  @Override public void onCreate() {
    try {
      ApplicationInfo ai =
          getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      catchCrashToken = bundle.getString("com.tool.catchcrash.RollbrClientToken");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Without a token nothing is installed and the app runs without crash reporting.
    if (catchCrashToken == null) {
      Log.e("CatchCrash",
          "Need add rollbr client token at manifest. (<meta-data android:name=\"com.tool.catchcrash.RollbrClientToken\" android:value=\"your rollbr client token\" />)");
    } else {
      Rollbar.init(this, catchCrashToken, "production");
      CrashHandler.getInstance().init(this, crashListener);
    }
    super.onCreate();
  }
}
