/*
 * Runs on its own thread after a touch ends or the layout changes. It reads the ZoomVideoView's
 * layoutMatrix and shifts it by one pixel per axis per step, posting a layout update and sleeping
 * 1 ms each step. When both remaining distances reach zero, it sets touchMode back to None.
 */
package com.cytaren.ipcam.widget;

import android.graphics.Matrix;

/**
 * Moves the video view back one pixel at a time until it covers the view
 * bounds again.
 */
class AutoMoveThread extends Thread {
	final ZoomVideoView view;

	AutoMoveThread(ZoomVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int w = view.viewWidth;
		int h = view.viewHeight;
		float[] values = new float[9];
		view.layoutMatrix.getValues(values);
		int left = (int) values[Matrix.MTRANS_X];
		int top = (int) values[Matrix.MTRANS_Y];
		int right = left + (int) (w * values[Matrix.MSCALE_X]);
		int bottom = top + (int) (h * values[Matrix.MSCALE_Y]);
		int nx = left;
		int ny = top;
		// Example: w=100, scale 2 and left=-150 give right=50, so nx=-50, and 50 steps move the
		// video right until right=100. A positive left gives nx=left, which moves the video back
		// to 0.
		if (left <= 0) {
			if (right < w)
				nx = right - w;
			else
				nx = 0;
		}
		if (top <= 0) {
			if (bottom < h)
				ny = bottom - h;
			else
				ny = 0;
		}

		while (nx != 0 || ny != 0) {
			int vx = 0;
			int vy = 0;
			if (nx < 0) {
				nx += 1;
				vx = 1;
			} else if (nx > 0) {
				nx -= 1;
				vx = -1;
			}

			if (ny < 0) {
				ny += 1;
				vy = 1;
			} else if (ny > 0) {
				ny -= 1;
				vy = -1;
			}
			view.layoutMatrix.postTranslate(vx, vy);
			view.postLayoutUpdate();
			try {
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.touchMode = TouchMode.None;
		super.run();
	}
}
