/*
 * Connects a RecordingPlanSetting to a Handler: each model callback becomes a message whose code
 * is a RequestType ordinal and whose object is that RequestType. onAlarmSwitching sends GONEWTYPE,
 * onScheduleSaved sends REFRESHDATA and onScheduleLoaded sends GETSCHEDULE. Public methods forward
 * to the model: requestSchedule calls loadSchedule, setScheduleType calls switchAlarm and
 * loadSchedule calls saveSchedule.
 */
package com.cytaren.ipcam.setting.request;

import android.os.Handler;

import com.cytaren.ipcam.setting.RequestType;
import com.cytaren.ipcam.setting.cameraconfig.RecordingPlanListener;
import com.cytaren.ipcam.setting.cameraconfig.RecordingPlanSetting;

public class SchedulePresenter implements RecordingPlanListener {
	private RecordingPlanSetting scheduleModel = null;
	private Handler handler = null;

	public SchedulePresenter(RecordingPlanSetting scheduleSetting, Handler paramHandler) {
		scheduleModel = scheduleSetting;
		handler = paramHandler;
		// The listener is attached before the model call below, so any callback it triggers
		// reaches this presenter.
		scheduleModel.setListener(this);
		scheduleModel.onAlarmSwitching();
	}

	public void requestSchedule() {
		scheduleModel.loadSchedule();
	}

	public void setScheduleType(int type) {
		scheduleModel.switchAlarm(type);
	}

	public void loadSchedule() {
		scheduleModel.saveSchedule();
	}

	@Override
	public void onAlarmSwitching() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(RequestType.GONEWTYPE.ordinal(), RequestType.GONEWTYPE));
		}
	}

	@Override
	public void onScheduleSaved() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(RequestType.REFRESHDATA.ordinal(), RequestType.REFRESHDATA));
		}
	}

	@Override
	public void onScheduleLoaded() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(RequestType.GETSCHEDULE.ordinal(), RequestType.GETSCHEDULE));
		}
	}

}
