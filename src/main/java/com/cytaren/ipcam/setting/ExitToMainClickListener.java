/*
 * Closes the given dialog, opens MainPageActivity and finishes the settings activity, so the
 * settings screen leaves the back stack.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.mainpage.MainPageActivity;

class ExitToMainClickListener implements View.OnClickListener{
	final CameraSettingActivity activity ;
	private final Dialog dialog ;
	ExitToMainClickListener(CameraSettingActivity activity,Dialog dialog) {
		this.activity = activity ;
		this.dialog = dialog ;
	}
	public void onClick(View v) {
		dialog.cancel();
		activity.startActivity(new Intent(activity,
				MainPageActivity.class));
		activity.finish();
	}
}
