/*
 * Touch handler that returns false for every event, so touches still reach the view's normal click
 * handling.
 */
package com.cytaren.ipcam.setting;

import android.view.MotionEvent;
import android.view.View;

class StorageTouchListener implements View.OnTouchListener {
	final StoragePlanFragment owner ;
	StorageTouchListener(StoragePlanFragment p_owner) {
		owner = p_owner ;
	}
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
