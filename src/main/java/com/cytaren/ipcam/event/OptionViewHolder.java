/*
 * Holds one dialog row's container layout and icon, which EventTypeDialog fills in after
 * construction.
 */
package com.cytaren.ipcam.event;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class OptionViewHolder{
	final EventTypeDialog dialog;
	OptionViewHolder(EventTypeDialog dialog){
		this.dialog = dialog;
	}
	

	
	public RelativeLayout container;
	public ImageView icon;
}
