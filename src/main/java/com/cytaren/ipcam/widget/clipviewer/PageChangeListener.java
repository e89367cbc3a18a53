/*
 * Connects pager movement to the activity: scroll offsets slide the indicator, a newly selected
 * page refreshes the caption and controls, and scrolling pauses tilt handling until it settles.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	final ClipViewerActivity activity;
	PageChangeListener(ClipViewerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {
		if(activity.clipInfos.size() != 1){
			activity.scrollIndicator.setVisibility(View.VISIBLE);
			activity.moveIndicator(position, positionOffset);
		}
		// An offset of 0 means the page has settled, so tilt is re-enabled 500 ms later. Any
		// motion cancels that pending re-enable first, so quick repeated swipes keep tilt off.
		if(positionOffset == 0){
			//Scrolling settled, re-enable auto rotation shortly.
			activity.handler.postDelayed(activity.resumeRunnable, 500);
		}else{
			//Still scrolling, suspend auto rotation.
			activity.handler.removeCallbacks(activity.resumeRunnable);
			activity.autoRotateEnabled = false;
		}
	}
	@Override
	public void onPageSelected(int position) {
		activity.showClip(position);	
	}
}
