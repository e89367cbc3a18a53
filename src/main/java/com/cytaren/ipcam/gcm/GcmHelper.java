/*
 * Manages the device's push registration and its record on the push server, all kept in one
 * private SharedPreferences file. checkPlayServices is the entry point: when Play Services is
 * usable it calls registerIfNeeded, which starts a RegisterThread only if no valid ID is stored.
 * That thread writes the ID back through storeRegistrationId. The send methods launch
 * SendRegistrationTask or SendUnregistrationTask, which post the stored ID and, on success, call
 * saveGcmAddStatus or saveGcmDeleteStatus. A stored ID counts as valid only while the app's
 * version code matches the one saved with it. The static gcm, regId and SENDER_ID fields are
 * shared with RegisterThread.
 */
package com.cytaren.ipcam.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cytaren.ipcam.util.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmHelper {

    public static final String PREFS_NAME = "gcm_share_pref";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    static GoogleCloudMessaging gcm;
    static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    static String regId = null;

    /**
     * Request code handed to the Play Services error dialog, under which the result returns to the
     * Activity.
     */
    private static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    static final String TAG = GcmHelper.class.getSimpleName();

    /**
     * Posts asynchronously and returns at once; a null context or user ID makes it do nothing. The
     * outcome shows up later only through isGcmAddSuccess.
     */
    public static void sendRegistrationIdToPushServer(final Context context, final String userId) {

        if (context == null || userId == null) {
            return;
        }

        Logger.info(TAG, "sendRegistrationIdToPushServer , userId:" + userId);
        // The arguments must stay in the order url, context, api key, user ID, because the task
        // casts them by position.
        new SendRegistrationTask().execute("http://push.service.example/index.php/Addusertoken/",
                context, "test", userId);

    }

    /**
     * Check if google play services is available.<br>
     * if not, show the Play Services error dialog when the error is recoverable<br>
     * Check if the device is supported by Google Cloud Messaging.<br>
     * 
     * 
     * @return true if you are ready to do GCM actions.<br>
     */
    public static boolean checkPlayServices(Context context) {
        boolean isReady = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A recoverable error with an Activity shows the resolution dialog. An unrecoverable
            // error, or any error without an Activity, finishes the Activity if there is one.
            // Every error case returns false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode) && context instanceof Activity) {

                GooglePlayServicesUtil
                        .getErrorDialog(resultCode, (Activity) context, GcmHelper.PLAY_SERVICES_RESOLUTION_REQUEST).show();

            } else {

                Logger.info(TAG, "This device is not supported.");
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }

            }
            isReady = false;
        } else {

            // Registration runs in the background, so true means Play Services is ready, not that
            // an ID is already stored.
            registerIfNeeded(context);

           
        }

        return isReady;
    }

    /**
     * Same flow as sendRegistrationIdToPushServer, but a success resets the per-user flag to
     * false.
     */
    public static void sendUnRegistrationIdToPushServer(final Context context, final String userId) {
        if (context == null || userId == null) {
            return;
        }
        Logger.info(TAG, "sendUnRegistrationIdToPushServer , userId:" + userId);
        new SendUnregistrationTask().execute("http://push.service.example/index.php/delusertoken/", context, "test", userId);
    }

    private static void registerIfNeeded(Context context) {
        // An empty result covers both "no ID" and "ID saved under another app version", so an
        // upgrade triggers a fresh registration.
        String regid = getRegistrationId(context); // get Reg ID
        // if Reg ID not found ,
        // we need to get Reg ID from Google server.
        if (regid.isEmpty()) {
            registerInBackground(context);
        }
    }

    /**
     * The flag key is the user ID joined to the current registration ID; for example, user "u1"
     * with ID "abc" gives key "u1abc". A new ID, or a version change that makes the ID empty,
     * yields a different key, so isGcmAddSuccess reads false until a new success is saved under
     * the new key.
     */
    protected static void saveGcmAddStatus(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(userId + getRegistrationId(context), true);
        edit.commit();
        Logger.info(TAG, userId + " add Gcm Success");
    }

    /**
     * Returns the stored ID or the empty string, never null.
     */
    static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        Logger.info(TAG, "get Registration id:" +registrationId);

        if (registrationId.isEmpty()) {
            Logger.info(TAG, "Registration not found.");
            registrationId = "";
        } else {
            // If the app version changed since the ID was stored,
            // the stored registration ID is not used.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            // The Integer.MIN_VALUE default makes a missing saved version count as a mismatch,
            // since a version code is positive.
            if (registeredVersion != currentVersion) {
                Logger.info(TAG, "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * Uses the same key as saveGcmAddStatus, so a successful unregistration makes isGcmAddSuccess
     * return false for that user and ID.
     */
    protected static void saveGcmDeleteStatus(Context context, String userId){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(userId + getRegistrationId(context), false);
        edit.commit();
        Logger.info(TAG, userId + " delete Gcm Success");
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked; none of the callers here catch it, so it reaches whoever reads
            // or stores the ID.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns false when the flag was never written, was cleared by an unregistration, or the
     * registration ID has since changed.
     */
    protected static boolean isGcmAddSuccess(Context context, String userId) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean eeeee = prefs.getBoolean(userId + getRegistrationId(context), false);

        Logger.info(TAG, "Is " + userId + " Add Gcm Success ? " + eeeee);
        return eeeee;
    }

    /**
     * Runs on a new thread because gcm.register blocks on the network.
     */
    private static void registerInBackground(Context context) {
        new RegisterThread(context).start();

    }

    /**
     * Saves the ID together with the current version code, which getRegistrationId later compares.
     */
    static void storeRegistrationId(Context context, String regid) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Logger.info(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regid);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

}
