/*
 * Performs the blocking GCM registration off the caller's thread. It creates the shared
 * GcmHelper.gcm instance on first use, registers with GcmHelper.SENDER_ID, and persists the
 * returned ID with the current app version. An IOException is only logged and nothing is stored,
 * so a later registerIfNeeded tries again.
 */
package com.cytaren.ipcam.gcm;

import android.content.Context;

import com.cytaren.ipcam.util.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterThread extends Thread {

    private final Context context;

    RegisterThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        String msg = "";
        try {
            if (GcmHelper.gcm == null) {
                GcmHelper.gcm = GoogleCloudMessaging.getInstance(context);
            }

            GcmHelper.regId = GcmHelper.gcm.register(GcmHelper.SENDER_ID);
            msg = "Device registered, registration ID=" + GcmHelper.regId;

            // Persist the regID - no need to register again.
            GcmHelper.storeRegistrationId(context, GcmHelper.regId);

        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }

        Logger.info(GcmHelper.TAG, "Device SENDER_ID  " + GcmHelper.SENDER_ID + "   registered msg: " + msg);

    }
}
