/*
 * Opens EditScheduleActivity on today's day, passing mode, device id and week schedule with
 * request code 0, then records the action time.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.setting.recordingplan.EditScheduleActivity;

import java.util.Calendar;

class ScheduleEditClickListener implements View.OnClickListener {
	final RecordingPlanFragment owner ;
	ScheduleEditClickListener(RecordingPlanFragment p_owner) {
		super() ;
		owner = p_owner;
		
	}
	public void onClick(View v) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the same 0
		// to 6 index as the day charts; Wednesday gives 4 - 1 = 3.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		Intent i = new Intent(owner.getActivity(),
				EditScheduleActivity.class);
		i.putExtra("recording_type", owner.settings.getMode());
		i.putExtra("dev_id", owner.settings.getDeviceId());
		i.putExtra("datas", owner.settings.getWeekSchedule());
		i.putExtra("day", day);
		owner.startActivityForResult(i,0);
		owner.recordActionTime();
	}
}
