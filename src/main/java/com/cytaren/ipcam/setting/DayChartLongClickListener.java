/*
 * Opens the schedule editor for the day chart that was long-pressed, passing the recording mode,
 * device id and full week schedule. It also passes a day index from 0 to 6, chosen from the view
 * id with Sunday as 0. Request code 0 is used, so RecordingPlanFragment.onActivityResult reloads
 * the schedule when the editor returns.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.setting.recordingplan.EditScheduleActivity;
import com.abilitycorp.cloudcam.R;

class DayChartLongClickListener implements View.OnLongClickListener {
	final WeekChartController holder;
	DayChartLongClickListener(WeekChartController p_holder) {
		holder = p_holder;
	}
	public boolean onLongClick(View v) {
		Intent i = new Intent(holder.owner.getActivity(), EditScheduleActivity.class);
		i.putExtra("recording_type", holder.owner.settings.getMode());
		i.putExtra("dev_id", holder.owner.settings.getDeviceId());
		i.putExtra("datas", holder.owner.settings.getWeekSchedule());
		switch (v.getId()) {
		case R.id.dcv_sun_day:
			i.putExtra("day", 0);
			break;
		case R.id.dcv_mon_day:
			i.putExtra("day", 1);
			break;
		case R.id.dcv_tue_day:
			i.putExtra("day", 2);
			break;
		case R.id.dcv_wed_day:
			i.putExtra("day", 3);
			break;
		case R.id.dcv_thr_day:
			i.putExtra("day", 4);
			break;
		case R.id.dcv_fri_day:
			i.putExtra("day", 5);
			break;
		case R.id.dcv_sat_day:
			i.putExtra("day", 6);
		default:
			break;
		}
		holder.owner.startActivityForResult(i,0);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
