/*
 * Handler on the given looper that, on a REFRESHDATA request, recolours the activity's day labels
 * from the current week schedule.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytaren.ipcam.setting.RequestType;
import com.cytaren.ipcam.util.Logger;

class ActivityHandler extends Handler {

	final EditScheduleActivity activity;

	ActivityHandler(EditScheduleActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.debug(activity.getTag(), msg.obj.toString());
		// msg.obj must be a non-null RequestType, since it is logged and then cast; other request
		// types do nothing.
		switch ((RequestType) msg.obj) {
			case REFRESHDATA:
				activity.colorTextView(activity.recodingPlanSetting.getWeekSchedule());
				break;
		}
	}
}
