/*
 * Applies edit-bar actions on the handler's looper: each what code picks a resize, a move or
 * hiding the time text, and arg1 carries the pixel delta.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

class EditHandler extends Handler {

	final ScheduleEditLayout layout;

	EditHandler(ScheduleEditLayout layout, Looper looper) {
		super(looper);
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case ScheduleEditLayout.WHAT_LEFT_BAR:
				layout.growHeight(msg.arg1);
				break;
			case ScheduleEditLayout.WHAT_RIGHT_BAR:
				layout.moveTopEdge(msg.arg1);
				break;
			case ScheduleEditLayout.WHAT_MOVE:
				layout.shiftBy(msg.arg1);
				break;
			// Both time labels share the one fadeOut animation, which is restarted for each label
			// before that label is hidden.
			case ScheduleEditLayout.WHAT_HIDE_TEXT:
				Log.e("Greta", "WHAT_TEXTVIEW_VISIBLE");
				layout.startTimeText.setAnimation(layout.fadeOut);
				layout.fadeOut.start();
				layout.startTimeText.setVisibility(View.INVISIBLE);
				layout.endTimeText.setAnimation(layout.fadeOut);
				layout.fadeOut.start();
				layout.endTimeText.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
