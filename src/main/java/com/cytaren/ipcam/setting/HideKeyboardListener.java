/*
 * On any touch of the view it is attached to, hides the soft keyboard and returns the title editor
 * to SHOW mode, which saves a pending edit. Returning false leaves the touch free for other
 * handling.
 */
package com.cytaren.ipcam.setting;

import android.view.MotionEvent;
import android.view.View;

import com.cytaren.ipcam.util.KeyboardUtil;

class HideKeyboardListener
        implements View.OnTouchListener {
    final CameraInfoFragment fragment;

    HideKeyboardListener(CameraInfoFragment cameraInfoFragment) {
        this.fragment = cameraInfoFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), v);
        this.fragment.infoViews.setMode(EditMode.SHOW);
        return false;
    }
}
