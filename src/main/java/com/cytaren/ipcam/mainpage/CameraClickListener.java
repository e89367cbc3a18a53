/*
 * Handles a tap on a camera grid cell. When the fragment's grid is enabled and a network is
 * available, it shows a loading dialog and queues the cell's CameraInfo as message 1014 on the
 * fragment's uiHandler, half a second later; MainHandler maps that code to openCamera.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Message;
import android.view.View;

import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.util.AppUtils;
import com.abilitycorp.cloudcam.R;

class CameraClickListener implements View.OnClickListener {
    final CameraListFragment fragment;

    CameraClickListener(CameraListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no network, or with the grid disabled, the tap does nothing and gives no feedback.
        if (this.fragment.gridEnabled && AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.showLoadingDialog(this.fragment.getResourceText(R.string.loading_dialog));
            // The cell view must carry its CameraInfo as its tag; a tag of any other type throws
            // ClassCastException here.
            CameraInfo camera = (CameraInfo) view.getTag();
            Message message = new Message();
            message.what = 1014;
            message.obj = camera;
            this.fragment.uiHandler.sendMessageDelayed(message, 500L);
        }

    }
}
