/*
 * Runs the activity's UI updates on the given looper by message code: 2 sets the badge from the
 * event manager's page index, 3 shows the event content, and 4 sets the badge from unreadCount;
 * other codes are ignored.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainMessageHandler extends Handler {
	final MainPageActivity activity;

	MainMessageHandler(MainPageActivity aActvity, Looper paramLooper) {
		super(paramLooper);
		this.activity = aActvity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			break;
		case 2:
			this.activity
					.updateNotificationCount(this.activity.eventManager
							.getPageIndex());
			break;
		case 3:
			this.activity.eventPresenter.showContent();
			break;
		case 4:
			this.activity.updateNotificationCount(this.activity.unreadCount);
		}
	}
}
