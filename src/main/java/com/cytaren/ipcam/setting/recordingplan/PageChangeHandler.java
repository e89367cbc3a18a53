/*
 * Keeps the weekday highlight in step with the schedule pager: when a page is selected, every day
 * label is reset and the label for that page gets the highlight colour.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.abilitycorp.cloudcam.R;

class PageChangeHandler implements OnPageChangeListener {

	final EditScheduleActivity activity;

	PageChangeHandler(EditScheduleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll state and offsets are not used; only the final page selection matters.
	 */
	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void onPageSelected(int paramInt) {
		// Pages 0 to 6 map to Sunday through Saturday, the same indices TabClickListener passes to
		// setCurrentItem; any other position changes nothing.
		switch (paramInt) {
			default:
				break;
			case 0:
				// The reset comes before the highlight so that only one label stays coloured.
				activity.resetUnselectedViewsBackground();
				activity.sunText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 1:
				activity.resetUnselectedViewsBackground();
				activity.monText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 2:
				activity.resetUnselectedViewsBackground();
				activity.tueText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 3:
				activity.resetUnselectedViewsBackground();
				activity.wedText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 4:
				activity.resetUnselectedViewsBackground();
				activity.thuText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 5:
				activity.resetUnselectedViewsBackground();
				activity.friText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
			case 6:
				activity.resetUnselectedViewsBackground();
				activity.satText
						.setBackgroundColor(activity.getResources().getColor(R.color.recording_plan_text_background));
				break;
		}
	}
}
