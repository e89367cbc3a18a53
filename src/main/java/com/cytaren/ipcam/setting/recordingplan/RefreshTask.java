/*
 * Runnable that recolours the activity's day labels from its current week schedule.
 */
package com.cytaren.ipcam.setting.recordingplan;

class RefreshTask implements Runnable {

	final EditScheduleActivity activity;

	RefreshTask(EditScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.colorTextView(activity.recodingPlanSetting.getWeekSchedule());
	}
}
