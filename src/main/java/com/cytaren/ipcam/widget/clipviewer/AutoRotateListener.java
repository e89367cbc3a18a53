/*
 * Turns device tilt into fullscreen switches for the clip viewer. Readings within 30 degrees of
 * upright leave fullscreen, and readings within 40 degrees of either landscape side enter it. The
 * activity's rotated flag makes each switch fire once per turn.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.content.Context;
import android.view.OrientationEventListener;

class AutoRotateListener extends OrientationEventListener{

	final ClipViewerActivity activity;
	AutoRotateListener(ClipViewerActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	@Override
	public void onOrientationChanged(int orientation) {
		// PageChangeListener clears this flag while a swipe is moving, so tilt during a swipe is
		// ignored.
		if(!activity.autoRotateEnabled)
			return;
		
		// Near upright: leave fullscreen; near either landscape side: enter it.
		if(((orientation >= 0 && orientation <= 30) || orientation >= 330)){
			if(activity.rotated){
				activity.rotated = false;
				activity.exitFullscreen();
			}
		}else if((orientation >= 230 && orientation <= 310 || orientation >= 50 && orientation <= 130)){
			if(!activity.rotated){
				activity.viewPager.setPagingEnabled(false);
				activity.rotated = true;

				activity.enterFullscreen();						
			}
		}
	}

}
