/*
 * On a tap of an email row, closes any swiped-open row and the add-email panel.
 */
package com.cytaren.ipcam.setting;

import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.util.Logger;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final EmailAlertFragment owner;

    ListItemClickListener(EmailAlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(owner.getLogTag(), "onItemClick position : " + position);
        owner.swipeAdapter.closeOpenItem();
        owner.hideAddEmail(view);
    }
}
