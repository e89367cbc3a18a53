/*
 * Runs camera list UI updates for the camera list fragment on the looper it is given. Code 1007
 * reloads the adapter's cameras, and 1008 ends loading and re-enables the add button. Code 1011
 * stops every camera in the manager before refreshing the adapter. Code 1013 does what 1008 does
 * and also sets the empty layout, and 1014 opens the CameraInfo carried in obj.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cytaren.ipcam.camera.CameraInfo;

class MainHandler extends Handler {
    final CameraListFragment fragment;

    MainHandler(CameraListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1007:
                this.fragment.cameraAdapter.reloadCameras();
                this.fragment.cameraAdapter.notifyDataSetChanged();
                break;
            case 1008:
                this.fragment.setLoading(false);
                this.fragment.addCameraButton.setEnabled(true);
                break;
            case 1011:
                Log.d(this.fragment.className, "WHAT_REFRESH_CAMERA_PHOTO");
                this.fragment.cameraManager.stopAll();
                this.fragment.cameraAdapter.refreshCameras();
                this.fragment.cameraAdapter.notifyDataSetChanged();
                break;
            case 1013:
                Log.i(this.fragment.className, "NO_CAMERA_LIST");
                this.fragment.setLoading(false);
                this.fragment.addCameraButton.setEnabled(true);
                // The empty view is attached only when the adapter lists no cameras at that
                // moment.
                if (this.fragment.cameraAdapter.getCameras().size() == 0) {
                    this.fragment.cameraGrid.setEmptyView(this.fragment.emptyLayout);
                }
                break;
            case 1014:
                this.fragment.openCamera((CameraInfo) message.obj);
        }

    }
}
