package com.cytaren.ipcam.setting;

import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.util.Logger;

/**
 * Item-selection listener for the email list. Selection does nothing, and the no-selection case is
 * only logged.
 */
class ListItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final EmailAlertFragment owner;

    ListItemSelectedListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Logger.debug(owner.getLogTag(), "onNothingSelected");
    }
}
