/*
 * Runs one frame of an animation that slides the pre-login layout up by making its top margin more
 * negative. It reposts hideSplashTask 1 ms later until the layout is fully hidden.
 */
package com.cytaren.ipcam;

import android.widget.LinearLayout;

import com.abilitycorp.cloudcam.R;

class TitleBarAnimator implements Runnable {
	
    final LoginActivity activity;
    private int offset;

    TitleBarAnimator(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        offset = 0;
    }

    public void run() {
    	LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)activity.loginBeforeLayout.getLayoutParams();
    	// Steps shrink near the end: 40 px per frame, then 30 within two white-bar heights of
    	// contentHeight, then 15 within one. Example with contentHeight 1000 and whiteBarHeight
    	// 100: offset goes from 0 to 840 in steps of 40, then 870, 900, 930, then 945 up to 1005,
    	// which is clamped to 1000.
    	if (offset > activity.contentHeight - activity.whiteBarHeight) {
    		offset = offset + 15;
    		if (offset > activity.contentHeight) {
    			offset = activity.contentHeight;
    			layoutparams.topMargin = -offset;
    			activity.loginBeforeLayout.setLayoutParams(layoutparams);
    			// On the final frame the title bar background is set, and no further frame is
    			// posted.
    			activity.titleBar.setBackground(activity.getResources().getDrawable(R.drawable.title_bar));
    			return;
    		}
    		layoutparams.topMargin = -offset;
    	} else if (offset > activity.contentHeight - activity.whiteBarHeight - activity.whiteBarHeight) {
    		offset = offset + 30;
    		layoutparams.topMargin = -offset;
    	} else {
    		offset = offset + 40;
    		layoutparams.topMargin = -offset;
    	}
    	activity.loginBeforeLayout.setLayoutParams(layoutparams);
    	activity.handler.postDelayed(activity.hideSplashTask, 1);
    }
}
