/*
 * Forwards the text after each edit to SetCameraInfoFragment's uiHandler as the obj of a
 * MSG_TITLE_CHANGED message.
 */
package com.cytaren.ipcam.zeroconfig;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends the camera title to the fragment's handler after each change, which enables Next only for
 * a non-empty title.
 */
class CameraTitleWatcher implements TextWatcher {
    final SetCameraInfoFragment fragment;

    CameraTitleWatcher(SetCameraInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // It sends an immutable String instead of the live Editable, so the handler sees the text
        // as it was at this edit, even if the field changes before the message runs.
        fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(SetCameraInfoFragment.MSG_TITLE_CHANGED, s.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
