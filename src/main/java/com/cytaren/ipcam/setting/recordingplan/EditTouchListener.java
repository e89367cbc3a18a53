/*
 * Turns touches on the edit bar's two handles and its body into handler messages. A press records
 * the span, shows the time labels and tells the event bus editing began. Each move sends the
 * vertical delta. A release hides the labels, saves the span, snaps the bar to whole blocks and
 * reports the end.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;

class EditTouchListener implements View.OnTouchListener {

	final ScheduleEditLayout layout;

	EditTouchListener(ScheduleEditLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				layout.handler.sendEmptyMessage(ScheduleEditLayout.WHAT_HIDE_TEXT);
				// On release, saveData runs first so that editData.index matches the dragged
				// position before restoreFromData rebuilds the top margin from it.
				layout.hasSaved = false;
				Log.e("Greta", "ACTION_UP");
				ScheduleEventBus.getInstance().notifyStateChanged(false);
				layout.saveData();
				layout.restoreFromData();
				break;
			case MotionEvent.ACTION_DOWN:
				layout.hasSaved = false;
				layout.savedData = layout.editData;
				layout.startTimeText.setAnimation(layout.fadeIn);
				layout.fadeIn.start();
				layout.startTimeText.setVisibility(View.VISIBLE);
				layout.endTimeText.setAnimation(layout.fadeIn);
				layout.fadeIn.start();
				layout.endTimeText.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				layout.editData.index = layout.getStartIndex();
				// Example: height 80 px, padding 10 px and block 15 px give round(60 / 15) = 4
				// blocks, one hour.
				layout.editData.length = Math.round((ll.height - layout.getEdgePadding() - layout.getEdgePadding())
						/ layout.getBlockHeight());
				Log.d("Greta", "down mEditdata.index = " + layout.editData.index + ", mEditdata.length = "
						+ layout.editData.length);
				Log.d("Greta", "down ll.top = " + ll.topMargin);
				if (layout.mode.equals(EditAction.DELETE)) {
					layout.setMode(EditAction.EDIT);
				}
				ScheduleEventBus.getInstance().notifyStateChanged(true);
				layout.lastTouchY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!layout.hasSaved) {
					layout.hasSaved = layout.saveData();
				}
				int newY = (int) event.getRawY();
				// Both 0 and -1 mean there is no reference point. Setting -1 after each send makes
				// the next move only re-anchor, so deltas go out on every second move event.
				if ((layout.lastTouchY == -1) || (layout.lastTouchY == 0)) {
					layout.lastTouchY = newY;
				}
				else {
					int addend = newY - layout.lastTouchY;
					layout.lastTouchY = newY;
					switch (v.getId()) {
						case R.id.img_btn_select_bar_l:
							layout.handler.sendMessage(layout.handler.obtainMessage(ScheduleEditLayout.WHAT_LEFT_BAR,
									addend, 0));
							break;
						case R.id.img_btn_select_bar_r:
							layout.handler.sendMessage(layout.handler.obtainMessage(ScheduleEditLayout.WHAT_RIGHT_BAR,
									addend, 0));
							break;
						case R.id.v_data_area:
							if (layout.mode.equals(EditAction.EDIT)) {
								layout.handler.sendMessage(layout.handler.obtainMessage(ScheduleEditLayout.WHAT_MOVE,
										addend, 0));
							}
							break;
					}
					layout.lastTouchY = -1;
				}
				break;
		}
		// Returning false leaves the event to the body's own click and long-click listeners.
		return false;
	}
}
