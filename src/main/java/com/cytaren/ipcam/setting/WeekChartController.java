/*
 * Holds the seven day chart views of RecordingPlanFragment, Sunday at index 0 through Saturday at
 * 6, and fills them from the fragment's week schedule. refreshCharts first attaches one shared
 * DayChartLongClickListener to all seven charts. It then gives each chart the matching entry from
 * getWeekSchedule. The chart fields must already be set by the fragment's findViews, and the
 * schedule array needs at least seven entries.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

import com.cytaren.ipcam.setting.recordingplan.EditDayChartView;

class WeekChartController {
	final RecordingPlanFragment owner ;
	EditDayChartView sunChart ;
	EditDayChartView monChart ;
	EditDayChartView tueChart ;
	EditDayChartView wedChart ;
	EditDayChartView thrChart ;
	EditDayChartView friChart ;
	EditDayChartView satChart ;
	public WeekChartController(RecordingPlanFragment p_owner) {
		owner = p_owner ;
	}
	private void bindLongClick() {
		View.OnLongClickListener mDayLongClickCall = new DayChartLongClickListener(this);
		sunChart.setOnLongClickListener(mDayLongClickCall);
		monChart.setOnLongClickListener(mDayLongClickCall);
		tueChart.setOnLongClickListener(mDayLongClickCall);
		wedChart.setOnLongClickListener(mDayLongClickCall);
		thrChart.setOnLongClickListener(mDayLongClickCall);
		friChart.setOnLongClickListener(mDayLongClickCall);
		satChart.setOnLongClickListener(mDayLongClickCall);
	}
	public void refreshCharts() {
		this.bindLongClick();
		sunChart.setData(owner.settings.getWeekSchedule()[0]) ;
		monChart.setData(owner.settings.getWeekSchedule()[1]) ;
		tueChart.setData(owner.settings.getWeekSchedule()[2]) ;
		wedChart.setData(owner.settings.getWeekSchedule()[3]) ;
		thrChart.setData(owner.settings.getWeekSchedule()[4]) ;
		friChart.setData(owner.settings.getWeekSchedule()[5]) ;
		satChart.setData(owner.settings.getWeekSchedule()[6]) ;
	}
}
