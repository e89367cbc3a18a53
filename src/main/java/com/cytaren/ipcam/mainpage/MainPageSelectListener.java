/*
 * Handles a page-selection event for the main activity. It hides the notification popup, switches
 * the view pager to the page index passed as flag, and sets the shared static title bar's top
 * margin back to 0.
 */
package com.cytaren.ipcam.mainpage;

import android.widget.RelativeLayout;

import com.cytaren.ipcam.IntEventListener;

class MainPageSelectListener
        implements IntEventListener {
    final MainPageActivity activity;

    MainPageSelectListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int flag) {
        this.activity.hideNotificationPopup();
        this.activity.viewPager.setCurrentItem(flag);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) MainPageActivity.titleBarLayout.getLayoutParams();
        layoutParam.topMargin = 0;
        MainPageActivity.titleBarLayout.setLayoutParams(layoutParam);
    }
}
