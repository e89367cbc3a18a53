/*
 * Opens ZeroConfigActivityNew from the camera list fragment's activity when clicked.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.zeroconfig.ZeroConfigActivityNew;

class ZeroConfigClickListener implements View.OnClickListener {
    final CameraListFragment fragment;

    ZeroConfigClickListener(CameraListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // getActivity returns null while the fragment is detached, so this needs an attached
        // fragment.
        intent.setClass(this.fragment.getActivity(), ZeroConfigActivityNew.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
