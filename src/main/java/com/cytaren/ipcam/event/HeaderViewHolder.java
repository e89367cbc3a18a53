/*
 * Caches a sticky header's date TextView so recycled headers skip lookups.
 */
package com.cytaren.ipcam.event;

import android.widget.TextView;

class HeaderViewHolder {

	TextView dateText;
	final NotificationAdapter adapter;

	HeaderViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

}
