/*
 * Opens the screen for a tapped notification row. The row's item must be an EventItem;
 * EventManager builds an intent for it, and the activity starts that intent only when it is
 * non-null.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.util.Logger;

class EventItemClickListener implements AdapterView.OnItemClickListener {
	final MainPageActivity activity;

	EventItemClickListener(MainPageActivity aActvity) {
		this.activity = aActvity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Logger.debug("MORGAN", "onItemClick position = " + paramInt);
		// Rows whose item is not an EventItem are ignored.
		if ((activity.eventAdapter.getItem(paramInt) instanceof EventItem)) {
			EventItem event = (EventItem) this.activity.eventAdapter
					.getItem(paramInt);
			Logger.debug("MORGAN", "onItemClick Event type = "
					+ event.getEventType());
			Intent localIntent = EventManager.createIntentForEvent(
					activity.getBaseContext(), event);
			if (localIntent != null)
				this.activity.startActivity(localIntent);
		}
	}
}
