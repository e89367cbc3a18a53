/*
 * Reacts to the email-alert switch. It stores the new state in the fragment's settings and shows
 * or hides the on/off section to match.
 */
package com.cytaren.ipcam.setting;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CheckedChangeListener;

class AlertSwitchListener implements CheckedChangeListener {
    final EmailAlertFragment owner;

    AlertSwitchListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        Logger.debug(owner.getLogTag(), "OnSwitchChange : " + isChecked);
        owner.settings.setAlarmSwitch(isChecked);
        owner.setOnOffVisible(isChecked);
        // The presenter's task is stopped on every toggle. recordActionTime then blocks
        // checkCanGoBack for waitSeconds after the change.
        owner.adapter.stopTask();
        owner.recordActionTime();
    }
}
