/*
 * Broadcast receiver that opens EditPhoto's no-internet dialog when the app-defined "no.internet"
 * action arrives.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

class EditPhotoInternetReceiver extends BroadcastReceiver {
    final EditPhoto editPhoto;

    EditPhotoInternetReceiver(EditPhoto editPhoto) {
        this.editPhoto = editPhoto;
    }

    /**
     * Pass this filter when registering the receiver; it covers both actions.
     */
    public IntentFilter getIntentFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("have.internet");
        filter.addAction("no.internet");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(editPhoto.logTag, "onReceive , action = " + intent.getAction());
        // "have.internet" gets through the filter but is only logged; only "no.internet" raises
        // the dialog.
        if(intent.getAction().equals("no.internet")){
            editPhoto.showNoInternetDialog();
        }
    }
}
