/*
 * Minus-button handler that asks the motion detection fragment's seek bar to step its level down.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class MotionDecListener implements View.OnClickListener {

    final MotionDetectionFragment parent;

    MotionDecListener(MotionDetectionFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.seekBar.notifyDecrease();
    }
}
