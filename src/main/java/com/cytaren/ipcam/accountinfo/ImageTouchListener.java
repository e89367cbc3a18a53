/*
 * Touch listener for ImageZoomHelper that pans the image with one finger and pinch-zooms it with
 * two, pushing the helper's matrix to the view after every event. Each gesture starts from a
 * snapshot in savedMatrix and builds a candidate in workMatrix, which is then copied into matrix.
 */
package com.cytaren.ipcam.accountinfo;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	final ImageZoomHelper helper;
	
    ImageTouchListener(ImageZoomHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
        // Masking drops the pointer-index bits, so second-finger events match the POINTER cases.
        switch (motionevent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	this.helper.mode = TouchMode.Drag;
                this.helper.startX = motionevent.getX();
                this.helper.startY = motionevent.getY();
                this.helper.savedMatrix.set(this.helper.matrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            	this.helper.mode = TouchMode.Zoom;
                this.helper.oldDist = this.helper.fingerSpacing(motionevent);
                this.helper.savedMatrix.set(this.helper.matrix);
                this.helper.updateMidPoint(motionevent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.helper.mode == TouchMode.Zoom) {
                	this.helper.workMatrix.set(this.helper.savedMatrix);
                    // The scale is the current finger spacing divided by the spacing at the second
                    // touch, applied about the midpoint saved at that touch. For example, 300 /
                    // 200 gives 1.5.
                    float f = this.helper.fingerSpacing(motionevent) / this.helper.oldDist;
                    this.helper.workMatrix.postScale(f, f, this.helper.midPoint.x, this.helper.midPoint.y);
                    // A candidate whose scale falls outside the allowed range is dropped, so the
                    // image stays at the last accepted zoom.
                    if (this.helper.isZoomValid())
                    	this.helper.matrix.set(this.helper.workMatrix);
                    } else if (this.helper.mode == TouchMode.Drag) {
                    	this.helper.workMatrix.set(this.helper.savedMatrix);
                        this.helper.workMatrix.postTranslate(motionevent.getX() - this.helper.startX, motionevent.getY() - this.helper.startY);
                        this.helper.matrix.set(this.helper.workMatrix);
                    }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so moves are ignored until a new
                // first-finger down.
                this.helper.mode = TouchMode.None;
                break;
        }
        this.helper.imageView.setImageMatrix(this.helper.matrix);
        // Returning true consumes the event, so move and up events keep arriving.
        return true;
	}
}
