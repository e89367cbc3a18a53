/*
 * Turns a checked radio-button id into a BatteryMode and applies it through the parent fragment.
 * Each of the three battery buttons maps to one mode (PIR to MOTION, live to LIVE, full to
 * FULLFUNCTION), and the button that fired is logged under the fragment's log tag.
 */
package com.cytaren.ipcam.setting;

import android.widget.RadioGroup;

import com.cytaren.ipcam.setting.cameraconfig.BatteryMode;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

/**
 * Maps the battery-mode radio buttons onto the parent's batteryConfig, which sends the chosen mode
 * to the server.
 */
class BatteryModeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * The listener reads parent.batteryConfig on every check, so it always uses the fragment's
     * current config object.
     */
    final BatteryModeFragment parent;

    BatteryModeListener(BatteryModeFragment batteryModeFragment) {
        parent = batteryModeFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_camera_setting_battery_pir_mode:
                parent.batteryConfig.setBatteryModeByType(BatteryMode.MOTION);
                Logger.debug(parent.getLogTag(), "onCheckedChanged" + "rb_camera_setting_battery_pir_mode");
                break;
            case R.id.rb_camera_setting_battery_live_mode:
                parent.batteryConfig.setBatteryModeByType(BatteryMode.LIVE);
                Logger.debug(parent.getLogTag(), "onCheckedChanged" + "rb_camera_setting_battery_live_mode");
                break;
            case R.id.rb_camera_setting_battery_full_mode:
                parent.batteryConfig.setBatteryModeByType(BatteryMode.FULLFUNCTION);
                Logger.debug(parent.getLogTag(), "onCheckedChanged" + "rb_camera_setting_battery_full_mode");
                break;
            // Any other id changes nothing, including -1, which RadioGroup reports when clearCheck
            // empties the group.
            default:
                break;
        }
    }

}
