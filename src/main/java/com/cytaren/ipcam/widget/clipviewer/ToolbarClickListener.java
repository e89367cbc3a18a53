/*
 * Routes taps on the viewer's close, arrow, share and go-to-camera views to the activity by view
 * id. Taps from any other view id are ignored, and close simply finishes the activity.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class ToolbarClickListener implements View.OnClickListener{
	final ClipViewerActivity activity;

	ToolbarClickListener(ClipViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.video_pop_cancel:
			activity.finish();
			break;
		case R.id.video_pop_arrow_left:
			activity.previousPage();
			break;
		case R.id.video_pop_arrow_right:
			activity.nextPage();
			break;
		case R.id.video_pop_share_bt:
			activity.share();
			break;
		case R.id.video_pop_goto_camerea_bt:
			activity.goToCamera();
			break;
		}
	}
}
