/*
 * Plus-button handler that asks the motion detection fragment's seek bar to step its level up.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class MotionPlusListener implements View.OnClickListener {

    final MotionDetectionFragment parent;

    MotionPlusListener(MotionDetectionFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.seekBar.notifyIncrease();
    }
}
