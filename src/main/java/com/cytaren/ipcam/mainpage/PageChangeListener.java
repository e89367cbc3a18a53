/*
 * All of the work is in onPageSelected. Scroll progress and scroll state changes are ignored.
 */
package com.cytaren.ipcam.mainpage;

import android.support.v4.view.ViewPager;

/**
 * Keeps MainPageActivity.currentPage on the selected tab, which onBackPressed reads, and closes
 * the notification popup on every page switch.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MainPageActivity activity;

	PageChangeListener(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// currentPage is static, so its value is shared by every MainPageActivity instance and not
		// kept per activity.
		MainPageActivity.currentPage = position;
		activity.hideNotificationPopup();
	}
}
