/*
 * Handler kept by the viewer activity for posting delayed runnables; it adds no message handling
 * of its own.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler{
	final ClipViewerActivity activity;
	ActivityHandler(ClipViewerActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
}
