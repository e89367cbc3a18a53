/*
 * Tapping the camera-events row sets filter type 1, its index in the dialog's option list, then
 * cancels the dialog.
 */
package com.cytaren.ipcam.event;

import android.view.View;

class CameraEventClickListener implements 	View.OnClickListener{
	
	final EventTypeDialog dialog;
	
	CameraEventClickListener(EventTypeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.setFilterType(1);
		dialog.cancel();
	}
	
	

}
