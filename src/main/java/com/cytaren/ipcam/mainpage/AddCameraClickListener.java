/*
 * Click handler for the add-camera grid cell: each click builds an explicit intent from the
 * adapter's activity and opens ZeroConfigActivityNew, so that activity must be live when clicked.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.zeroconfig.ZeroConfigActivityNew;

class AddCameraClickListener implements View.OnClickListener {

    final CameraGridAdapter adapter;

    AddCameraClickListener(CameraGridAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        intent.setClass(adapter.activity, ZeroConfigActivityNew.class);
        adapter.activity.startActivity(intent);
    }
}
