/*
 * Re-enables tilt-driven fullscreen; PageChangeListener posts it 500 ms after a swipe settles.
 */
package com.cytaren.ipcam.widget.clipviewer;

class ScrollEndRunnable implements Runnable{
	final ClipViewerActivity activity;
	
	ScrollEndRunnable(ClipViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.autoRotateEnabled = true;
	}

}
