package com.cytaren.ipcam.setting;

import com.cytaren.ipcam.setting.seekbar.LevelListener;
import com.cytaren.ipcam.util.Logger;

class MotionLevelListener implements LevelListener {

    final MotionDetectionFragment parent;

    MotionLevelListener(MotionDetectionFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onLevelChanged(int level) {
        Logger.debug(parent.getLogTag(), "progresslevel : " + level);
        // A level change stores the value and sends it to the camera.
        parent.motionSettings.setValue(level);
        parent.motionAdapter.sendSensitivity();
        parent.recordActionTime();
    }
}
