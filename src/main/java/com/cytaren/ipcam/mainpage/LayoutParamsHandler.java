/*
 * Applies the RelativeLayout.LayoutParams carried in a message's obj to the activity's static
 * title bar layout; any other obj type fails the cast.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class LayoutParamsHandler extends Handler {

	@Override
	public void handleMessage(Message paramMessage) {
		MainPageActivity.titleBarLayout
				.setLayoutParams((RelativeLayout.LayoutParams) paramMessage.obj);
		super.handleMessage(paramMessage);
	}
}
