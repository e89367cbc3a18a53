/*
 * Handles a tap in the time zone list. It marks that row as selected in the adapter, passes the
 * row's name to the picker's listener and hides the picker's dialog.
 */
package com.cytaren.ipcam.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler  implements AdapterView.OnItemClickListener {
	final TimeZonePicker picker;

	ItemClickHandler(TimeZonePicker timeZonePicker) {
		this.picker = timeZonePicker;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		picker.adapter.selectedIndex = position;
		picker.listener.onTimeZoneSelected(parent.getItemAtPosition(position).toString());
		picker.dialog.hide();
	}
}
