/*
 * Double-click handler for email rows that does nothing, so a double tap on a row triggers no
 * action.
 */
package com.cytaren.ipcam.setting;

import com.daimajia.swipe.SwipeLayout;

class NoopDoubleClickListener implements SwipeLayout.DoubleClickListener{
	final AlertEmailAdapter owner ;
	NoopDoubleClickListener(AlertEmailAdapter p_owner) {
		owner = p_owner ;
	}
	@Override
	public void onDoubleClick(SwipeLayout arg0, boolean arg1) {
	}
}
