/*
 * Main-thread handler that reads a RequestType from each message's obj and updates
 * RecordingPlanFragment. GONEWTYPE reapplies the current mode to the radio buttons, GETSCHEDULE
 * redraws the week charts, and any other type is ignored.
 */
package com.cytaren.ipcam.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecordingPlanHandler extends Handler{
	final RecordingPlanFragment owner;
	RecordingPlanHandler(RecordingPlanFragment p_owner,Looper p_looper) {
		super(p_looper);
		owner = p_owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		RequestType reqType = (RequestType)msg.obj;
		switch(reqType) {
		case GONEWTYPE:
			owner.setMode(owner.settings.getMode());
			break;
		case GETSCHEDULE:
			owner.chartController.refreshCharts();
			break;
		default:
			break;
		}
	} 
}
