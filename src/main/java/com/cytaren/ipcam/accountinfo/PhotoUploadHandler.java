/*
 * Runs EditPhoto's reactions on the looper it is given. Message 1001 closes the loading view and
 * then finishes the EditPhoto screen; every other what value is ignored.
 */
package com.cytaren.ipcam.accountinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main handler of edit photo.
 */
class PhotoUploadHandler extends Handler {
    final EditPhoto editPhoto;

    PhotoUploadHandler(EditPhoto editPhoto, Looper looper) {
        super(looper);
        this.editPhoto = editPhoto;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // upload done
                editPhoto.dismissLoading();
                editPhoto.finish();
                break;
        }
    }
}
