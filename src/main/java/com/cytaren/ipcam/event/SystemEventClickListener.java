/*
 * Tapping the system-events row sets filter type 2, its index in the dialog's option list, then
 * cancels the dialog.
 */
package com.cytaren.ipcam.event;

import android.view.View;

class SystemEventClickListener implements 	View.OnClickListener{
	
	final EventTypeDialog dialog;
	
	SystemEventClickListener(EventTypeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.setFilterType(2);
		dialog.cancel();
	}
	
	

}
