/*
 * Thread loop that locks the surface canvas, clears it to black and draws the current video frame.
 * Each pass then sleeps until 83 ms have passed since it began. The frame comes from the view's
 * shared frameSource when present, read under WatchSurfaceView.frameLock; otherwise it comes from
 * frameBitmap. The source and destination rects are set from outside through the setters.
 */
package com.cytaren.ipcam.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.brisalor.ffmpeg.core.ThreadSafeBitmap;

/**
 * Draws the current video frame onto the surface, at most about 12 frames per second.
 */
class RenderThread extends Thread {
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	final WatchSurfaceView surfaceView;
	/**
	 * Cleared from outside to stop the loop; it is checked only after each full pass, so one more
	 * frame may be drawn.
	 */
	boolean running = true;
	boolean drawPending = false;
	boolean drawing = false;
	private Paint paint;
	private Rect srcRect = null;
	private Rect dstRect = null;

	public RenderThread(WatchSurfaceView watchSurfaceView, WatchSurfaceView holderView) {
		this.surfaceView = watchSurfaceView;
		this.drawPending = true;
		paint = new Paint();
		paint.setAntiAlias(true);
		surfaceHolder = holderView.getHolder();
		// holderView, not surfaceView, is registered as the holder's callback, so surface
		// lifecycle events go to it.
		surfaceHolder.addCallback(holderView);

	}

	public void requestRedraw() {
		drawPending = true;
	}

	public void setSrcRect(Rect rect) {
		srcRect = rect;
	}

	public void requestFrameUpdate() {
		drawPending = true;
	}

	public void setDstRect(Rect rect) {
		dstRect = rect;
	}

	@Override
	public void run() {
		drawing = true;
		Paint p1 = new Paint();
		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		long startTime = System.currentTimeMillis();
		while (true) {
			if (surfaceHolder != null) {
				startTime = System.currentTimeMillis();
				// lockCanvas returns null while no surface is available; nothing is drawn then,
				// but the pacing sleep still runs.
				canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
							| Paint.FILTER_BITMAP_FLAG));
					canvas.drawColor(Color.BLACK);
					// Both srcRect and frameBitmap must be set before anything is drawn, even when
					// frameSource supplies the pixels.
					if (srcRect != null && surfaceView.frameBitmap != null) {
						p1.setColor(Color.BLACK);
						canvas.drawRect(srcRect, p1);
						ThreadSafeBitmap frame;
						if (surfaceView.frameSource != null) {
							synchronized (WatchSurfaceView.frameLock) {
								frame = surfaceView.frameSource;
							}
							// The chosen frame is held with acquire() for the whole draw and given
							// up with release() right after.
							frame.acquire();
							// drawBitmap takes the bitmap region first and the canvas target
							// second, so dstRect picks the part of the frame and srcRect is where
							// it lands.
							canvas.drawBitmap(frame.getBitmap(), dstRect, srcRect, p2);
							frame.release();
						}else{
							canvas.drawBitmap(surfaceView.frameBitmap, dstRect, srcRect, p2);
						}
					}
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
				long renderTime = System.currentTimeMillis();
				// Example: a pass that took 20 ms sleeps 63 ms; a pass of 83 ms or more does not
				// sleep.
				if ((renderTime - startTime) < 83) {
					try {
						Thread.sleep((long) (83 - (renderTime - startTime)));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (running == false) {
				break;
			}
		}
		super.run();
		// drawing stays true from the start of run until the loop has exited.
		drawing = false;
	}
}
