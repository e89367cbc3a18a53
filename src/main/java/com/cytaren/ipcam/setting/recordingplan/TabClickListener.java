/*
 * Handles taps on the back button and on the seven weekday labels. Back closes the activity. A day
 * tap moves the schedule pager to that day's page and highlights its label, and PageChangeHandler
 * does the same highlight when the page is selected.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class TabClickListener implements View.OnClickListener {

	final EditScheduleActivity activity;

	TabClickListener(EditScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_btn_camera_show_back://抬頭 左邊返回
				activity.finish();
				break;
			// Each day case resets all labels first so that only the chosen one stays highlighted;
			// pages 0 to 6 run from Sunday to Saturday.
			case R.id.sun:
				activity.resetUnselectedViewsBackground();
				// setCurrentItem also fires onPageSelected when the page actually changes, which
				// repeats the highlight.
				activity.schedulePager.setCurrentItem(0);
				activity.sunText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.mon:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(1);
				activity.monText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.Tue:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(2);
				activity.tueText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.Wed:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(3);
				activity.wedText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.Thr:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(4);
				activity.thuText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.Fri:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(5);
				activity.friText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
			case R.id.Sat:
				activity.resetUnselectedViewsBackground();
				activity.schedulePager.setCurrentItem(6);
				activity.satText.setBackgroundColor(activity.getResources().getColor(
						R.color.recording_plan_text_background));
				break;
		}
	}
}
