/*
 * Handles clicks on the title bar's avatar and notification buttons, chosen by view id; other ids
 * do nothing.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.accountinfo.AccountInfoActivity;
import com.cytaren.ipcam.data.AppCache;
import com.abilitycorp.cloudcam.R;

class MainClickListener implements View.OnClickListener {
	final MainPageActivity activity;

	MainClickListener(MainPageActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.main_user_pic_mask:
			Intent localIntent = new Intent();
			localIntent.setClass(this.activity.mActivity,
					AccountInfoActivity.class);
			this.activity.startActivity(localIntent);
			AppCache.getInstance().setActivity(this.activity.mActivity);
			return;
		case R.id.img_btn_main_notifications_icon:
			// The icon's selected state toggles. Selecting shows loading, refreshes the list, adds
			// the popup and sets the static notificationShown flag. Deselecting calls
			// hideNotificationPopup, which removes the popup and clears the flag again.
			paramView.setSelected(!paramView.isSelected());
			if (paramView.isSelected()) {
				this.activity.eventPresenter.showLoading();
				this.activity.notificationList.triggerRefresh();
				this.activity.notificationPoint.setVisibility(View.VISIBLE);
				this.activity.notificationContainer
						.addView(this.activity.popupView);
				MainPageActivity.notificationShown = true;
				return;
			}
			this.activity.hideNotificationPopup();
			return;
		default:
			break;
		}
	}
}
