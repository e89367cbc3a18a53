/*
 * Runs on its own thread for a WatchSurfaceView. It measures displayMatrix against the frame
 * bitmap's size and shifts it by one pixel per axis per step, calling updateRenderRect and
 * sleeping 1 ms each time. At the end it sets touchMode to None.
 */
package com.cytaren.ipcam.widget;

/**
 * this will move back mode state, to posistion which full video on screen
 * position
 */
class BounceBackThread extends Thread {
	final WatchSurfaceView videoView;

	BounceBackThread(WatchSurfaceView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		int frameWidth = videoView.frameBitmap.getWidth();
		int frameHeight = videoView.frameBitmap.getHeight();

		float[] values = new float[9];
		videoView.displayMatrix.getValues(values);
		// Value indices 2, 5, 0 and 4 are translation X, translation Y, scale X and scale Y.
		int currentLeft = (int) values[2];
		int currentTop = (int) values[5];
		int currentRight = currentLeft + (int) (frameWidth * values[0]);
		int currentBottom = currentTop + (int) (frameHeight * values[4]);
		int targetLeft = currentLeft;
		int targetTop = currentTop;
		// Example: frameWidth 100, scale 2 and left 10 give right 210, so targetLeft is 110 and
		// the frame moves left to -100. A negative left is kept as the target, which moves the
		// frame right until left is 0.
		if (currentLeft >= 0) {
			if (currentRight > frameWidth)
				targetLeft = currentRight - frameWidth;
			else
				targetLeft = 0;
		}
		if (currentTop >= 0) {
			if (currentBottom > frameHeight)
				targetTop = currentBottom - frameHeight;
			else
				targetTop = 0;
		}
		while (targetLeft != 0 || targetTop != 0) {
			int nudgeX = 0;
			int nudgeY = 0;
			if (targetLeft < 0) {
				targetLeft += 1;
				nudgeX = 1;
			} else if (targetLeft > 0) {
				targetLeft -= 1;
				nudgeX = -1;
			}
			if (targetTop < 0) {
				targetTop += 1;
				nudgeY = 1;
			} else if (targetTop > 0) {
				targetTop -= 1;
				nudgeY = -1;
			}
			videoView.displayMatrix.postTranslate(nudgeX, nudgeY);
			videoView.updateRenderRect();
			try {
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		videoView.touchMode = MoveState.None;
		super.run();
	}
}
