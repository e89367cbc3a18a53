/*
 * Animates an ImageZoomHelper's image back into place on a separate thread, nudging the shared
 * matrix every millisecond, then sets the helper's mode to TouchMode.None.
 */
package com.cytaren.ipcam.accountinfo;

import android.graphics.Matrix;

class ImageSnapBackThread extends Thread {
	final ImageZoomHelper view;

	/* package */ImageSnapBackThread(ImageZoomHelper helper) {
		this.view = helper;
	}

	public void run() {
		int width = this.view.imageView.getWidth();
		int height = this.view.imageView.getHeight();
		float[] values = new float[9];
		Matrix matrix = this.view.matrix;
		matrix.getValues(values);
		int left = (int) values[Matrix.MTRANS_X];
		int top = (int) values[Matrix.MTRANS_Y];
		int right = (int) (values[Matrix.MSCALE_X] * width) + left;
		int bottom = (int) (values[Matrix.MSCALE_Y] * height) + top;
		// A negative left/top edge is itself the offset to undo
		int deltaX = left;
		int deltaY = top;
		// Example: with width 100, scale 1.5 and left -30, deltaX is -30 and the loop shifts right
		// 30 times. With height 200, scale 1.5 and top 10, bottom is 310, so deltaY is 110 and the
		// loop shifts up 110 times.
		if (left >= 0)
			deltaX = (right > width) ? right - width : 0;
		if (top >= 0)
			deltaY = (bottom > height) ? bottom - height : 0;
		int bufferX = deltaX;
		int bufferY = deltaY;
		// Move back one pixel per step until the offset is used up
		while (bufferX != 0 || bufferY != 0) {
			deltaX = (bufferX < 0) ? 1 : (bufferX > 0) ? -1 : 0;
			deltaY = (bufferY < 0) ? 1 : (bufferY > 0) ? -1 : 0;
			bufferX += deltaX;
			bufferY += deltaY;
			this.view.matrix.postTranslate(deltaX, deltaY);
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		this.view.mode = TouchMode.None;
		super.run();
	}
}
