/*
 * Handles the popup's See all button by switching the pager to index 2, the events page, and
 * closing the notification popup.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;

class EventsTabClickListener implements View.OnClickListener {

	final MainPageActivity activity;

	EventsTabClickListener(MainPageActivity aActvity) {
		this.activity = aActvity;
	}

	@Override
	public void onClick(View paramView) {
		activity.viewPager.setCurrentItem(2);
		activity.hideNotificationPopup();
	}
}
