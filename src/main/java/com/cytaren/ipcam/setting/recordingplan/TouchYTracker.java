package com.cytaren.ipcam.setting.recordingplan;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the Y of each touch on the edit area into the page for the next long press. Returning
 * false lets the touch still reach click and long-click handling.
 */
class TouchYTracker implements View.OnTouchListener {
	final SchedulePageFragment page;

	TouchYTracker(SchedulePageFragment page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		this.page.touchY = (int)e.getY();
		return false;
	}
}
