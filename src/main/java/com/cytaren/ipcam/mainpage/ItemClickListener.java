/*
 * Opens a screen for a tapped event in the fragment's list. The adapter item at the clicked
 * position is used only if it is an EventItem. Its type is logged,
 * EventManager.createIntentForEvent builds the intent, and no activity starts when that intent is
 * null.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.util.Logger;

class ItemClickListener
        implements AdapterView.OnItemClickListener {
    final ListenerHolder holder;

    ItemClickListener(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("MAREK", "onItemClick position = " + position);
        if (this.holder.fragment.eventAdapter.getItem(position) instanceof EventItem) {
            EventItem item = (EventItem) this.holder.fragment.eventAdapter.getItem(position);
            Logger.debug("MAREK", "onItemClick Event type = " + item.getEventType());
            Intent it = EventManager.createIntentForEvent(this.holder.fragment.getActivity(), item);
            if (it != null) {
                this.holder.fragment.startActivity(it);
            }
        }
    }
}
