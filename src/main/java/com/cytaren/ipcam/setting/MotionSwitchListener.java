/*
 * Reacts to the motion detection switch. It stores the new state in the setting and enables or
 * disables the seek bar and both step buttons to match. It then sends the switch state through the
 * alarm setter and records the action time.
 */
package com.cytaren.ipcam.setting;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CheckedChangeListener;

class MotionSwitchListener implements CheckedChangeListener {

    final MotionDetectionFragment parent;

    MotionSwitchListener(MotionDetectionFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        Logger.debug(parent.getLogTag(), "OnSwitchChange : " + isChecked);
        parent.motionSettings.setSwitchOn(isChecked);
        parent.seekBar.setSeekBarEnabled(isChecked);
        parent.decButton.setEnabled(isChecked);
        parent.plusButton.setEnabled(isChecked);
        parent.motionAdapter.sendSwitch();
        parent.recordActionTime();
    }
}
