/*
 * Caches the title and check icon views of one time zone row for reuse.
 */
package com.cytaren.ipcam.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	
	public TextView title;
	public ImageView checkIcon;
	final TimeZonePicker picker;
	
	ItemViewHolder(TimeZonePicker timeZonePicker){
		this.picker = timeZonePicker;
	}

}
