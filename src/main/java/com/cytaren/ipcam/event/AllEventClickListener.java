/*
 * Tapping the all-events row sets filter type 0 on the dialog's EventManager, then cancels the
 * dialog.
 */
package com.cytaren.ipcam.event;

import android.view.View;

class AllEventClickListener implements 	View.OnClickListener{
	
	final EventTypeDialog dialog;
	
	AllEventClickListener(EventTypeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.setFilterType(0);
		dialog.cancel();
	}
	
	

}
