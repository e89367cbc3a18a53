/*
 * FrameLayout that hosts a VideoView for an event clip and lets the user pinch-zoom and drag it by
 * changing the VideoView's size and margins. On each move, touchMatrix restarts from savedMatrix,
 * the matrix captured when the touch began; clampScale, clampTranslation and moveBy limit it, and
 * syncLayoutMatrix copies it into layoutMatrix. postLayoutUpdate posts LayoutUpdater through
 * handler, and applyLayout turns layoutMatrix into width, height and margins and reports the zoom.
 * When a finger lifts, AutoMoveThread pulls layoutMatrix back on its own thread while touchMode is
 * AutoMove, and touches are ignored until it finishes.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.util.Logger;

import java.math.BigDecimal;

public class ZoomVideoView extends FrameLayout {
	/**
	 * Null until play and again after the view is hidden; most methods do nothing while it is
	 * null.
	 */
	VideoView videoView = null; 
	private MediaPlayer.OnCompletionListener completionListener = null;
	private MediaPlayer.OnErrorListener errorListener = null;
	String videoPath = null;
	private Uri videoUri = null;
	/**
	 * True from setVideoPath in play until preparation, stop, pause or removal of the VideoView.
	 */
	boolean loading = false;
	private float maxScale = 8F; // scale limit
	private float dragFactor = 0.1F; // scale the drag ratio
	private float downX = 0F;
	private float downY = 0F;
	private float baseDistance = 1F; // distance between two points pinch
	private double currentZoom = 1; // current zoom
	/**
	 * Pivot for pinch scaling, set when the second finger lands.
	 */
	private PointF midPoint = new PointF();
	/**
	 * layoutMatrix holds the scale and offset applied to the layout of the video view.
	 * After the finger leaves the screen, {@link AutoMoveThread} moves it back step by step.
	 */
	Matrix layoutMatrix = new Matrix();
	/**
	 * touchMatrix tracks zoom and drag while the screen is touched. It does not change the
	 * view itself; {@code syncLayoutMatrix()} copies it into layoutMatrix and
	 * {@code postLayoutUpdate()} then runs {@code applyLayout()} on the main thread to update the display.
	 */
	private Matrix touchMatrix = new Matrix(); 
	/**
	 * Snapshot of layoutMatrix at finger down or second finger down, so each move is measured from
	 * the touch start rather than added up.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * AutoMove blocks new gestures until AutoMoveThread sets this back to None.
	 */
	TouchMode touchMode = TouchMode.None;
	/**
	 * Milliseconds that PreparedListener seeks to before starting playback.
	 */
	int seekPosition = 0;
	/**
	 * When null, a prepared video is never started.
	 */
	PathChecker pathChecker = null; 
	private EventItem playEventData = null;
	private long lastTouchTime = 0;
	private OnClickListener clickListener = null;
	private ZoomChangeListener zoomListener = null;
	private Context context;
	/**
	 * getWidth() and getHeight() are 0 before the first layout, so these stay 0 until
	 * setLayoutParams fills in the 16:9 box that matrix scales multiply.
	 */
	int viewWidth, viewHeight;
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

	ProgressBar progressBar;
	/**
	 * Created on the constructing thread, so every posted LayoutUpdater, including those from
	 * AutoMoveThread, runs on that thread's looper.
	 */
	private Handler handler;
 
	public ZoomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		progressBar = new ProgressBar(context);
		viewWidth = getWidth();
		viewHeight = getHeight();
		handler = new Handler();
		layoutMatrix = new Matrix();
		Log.i("ZOOMVIEW", " ZoomVideoView w=" + getWidth() + " h=" + getHeight());
	}

	/* Used to calculate pinched the span between two points, returns the float type */
	private float calculateSpacing(MotionEvent event) {
		// Distance between pointers 0 and 1; the event must carry two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void setCurrentZoom(double zoom) {
		// Listener calls happen only when the rounded value changes.
		if(this.currentZoom != zoom){
			this.currentZoom = zoom;
			Log.i("ZOOMVIEW", "changeNowZoom " + zoom);
			if(zoomListener != null)
				zoomListener.onZoomChanged(this.currentZoom);
		}
	}
	
	private void updateZoom(float scale){
		BigDecimal big = new BigDecimal((double)scale);
		// Rounded to one decimal half-up, so 1.46 reports 1.5 and the listener fires only when the
		// tenth changes.
		setCurrentZoom(big.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	private void moveBy(float x, float y){
		int w = viewWidth;
		int h = viewHeight;
		float[] values = new float[9];
		touchMatrix.getValues(values);
		float left = values[2];
		float top = values[5];
		// right and bottom are the gaps between the scaled video's far edges and the view's edges;
		// they are positive when an edge sits inside the view.
		float right = w - (left + values[0] * w);
		float bottom = h - (top + values[4] * h);

		float canMoveX = x;
		float canMoveY = y;
		/*
		 * When a move would pull an edge of the video inside the view, the part
		 * of the move up to that edge is applied fully and only dragFactor of the
		 * rest is applied, which gives a resistance effect at the edges.
		 */
		if (left + x > 0 && x > 0) {
			// Example with dragFactor 0.1, left=-30 and x=50: canMoveX becomes 20, then 2, then
			// 32. That is 30 pixels to reach the edge plus 2 of the remaining 20. If left is
			// already 10, the full 50 is damped to 5.
			if (!(left > 0))
				canMoveX += left;
			canMoveX *= dragFactor;
			if (!(left > 0))
				canMoveX -= left;
		} else if (right - x > 0 && x < 0) {
			if (!(right > 0))
				canMoveX -= right;
			canMoveX *= dragFactor;
			if (!(right > 0))
				canMoveX += right;
		}
		if (top + y > 0 && y > 0) {
			if (!(top > 0))
				canMoveY += top;
			canMoveY *= dragFactor;
			if (!(top > 0))
				canMoveY -= top;
		} else if (bottom - y > 0 && y < 0) {
			if (!(bottom > 0))
				canMoveY -= bottom;
			canMoveY *= dragFactor;
			if (!(bottom > 0))
				canMoveY += bottom;
		}
		Log.i("ZOOMVIEW", "canMoveX = " + canMoveX + " canMoveY = " + canMoveY);
		touchMatrix.postTranslate(canMoveX, canMoveY);
	}

	private void rescaleLayoutMatrix(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		float[] values = new float[9];
		layoutMatrix.getValues(values);
		if (oldWidth != 0)
			values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X] * newWidth / oldWidth;
		if (oldHeight != 0)
			values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] * newHeight / oldHeight;
		layoutMatrix.setValues(values);
	}

	private void updateMidPoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		midPoint.set(x / 2, y / 2);
	}

	private void addVideoView() {
		// Each play replaces the VideoView. The stored listeners are reattached so setters called
		// before play still apply, and a layout update applies the current layoutMatrix.
		removeVideoView();
		videoView = new VideoView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
		addView(videoView, lp);
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnCompletionListener(completionListener);
		this.postLayoutUpdate();
		videoView.setVisibility(View.VISIBLE);
		// The progress bar is re-added after the video so it is drawn above it. While it is
		// visible, onTouchEvent ignores input.
		this.removeView(progressBar);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER;
		this.addView(progressBar, p);
		progressBar.setVisibility(View.VISIBLE);
		this.invalidate();
	}

	private void removeVideoView() {
		if (videoView != null) {
			Log.i("ZOOMVIEW", " removeVideoView ");
			loading = false;
			removeView(videoView);
			videoView = null;
		}
	}

	private boolean clampScale() {
		float[] values = new float[9];
		touchMatrix.getValues(values);

		// Below 1 the matrix is reset to identity, dropping its translation too. The local values
		// keep the old scale, so the max check below cannot fire in that case.
		if (values[Matrix.MSCALE_X] < 1.0f)
			touchMatrix = new Matrix();

		// Above maxScale both scale factors are capped and the translation is kept.
		if (values[Matrix.MSCALE_X] > maxScale) {
			values[Matrix.MSCALE_X] = maxScale;
			values[Matrix.MSCALE_Y] = maxScale;
			touchMatrix.setValues(values);
		}
		// Every path returns true.
		return true;
	}

	private void clampTranslation() {
		float[] values = new float[9];
		touchMatrix.getValues(values);

		float[] familyValues = new float[9];
		savedMatrix.getValues(familyValues);
		// The translation from postScale's pivot is discarded in favor of the one at touch start.
		values[Matrix.MTRANS_X] = familyValues[Matrix.MTRANS_X];
		values[Matrix.MTRANS_Y] = familyValues[Matrix.MTRANS_Y];

		float nowWidth = viewWidth * values[Matrix.MSCALE_X];
		float nowHeight = viewHeight * values[Matrix.MSCALE_Y];
		float nowRight = nowWidth + values[Matrix.MTRANS_X];
		float nowBottom = nowHeight + values[Matrix.MTRANS_Y];
		
		// Only gaps at the right and bottom are closed here; gaps at the left and top are pulled
		// back by AutoMoveThread. Example: width 100, saved transX -150 and scale 1.2 put the
		// right edge at -30, so transX becomes -20 and the right edge lands at 100.
		if (nowRight < viewWidth)
			values[Matrix.MTRANS_X] = familyValues[Matrix.MTRANS_X]
					+ (viewWidth - nowRight);

		if (nowBottom < viewHeight)
			values[Matrix.MTRANS_Y] = familyValues[Matrix.MTRANS_Y] + (viewHeight - nowBottom);
		touchMatrix.setValues(values);
	}

	private void syncLayoutMatrix() {
		if (videoView != null) {
			layoutMatrix.set(touchMatrix);
			this.postLayoutUpdate();
		}
	}

	/**
	 * Safe to call from any thread that has the view; AutoMoveThread calls it once per pixel step.
	 */
	final void postLayoutUpdate() {
		handler.post(new LayoutUpdater(this));
	}

	/**
	 * Must run on the handler's thread, since it changes view layout.
	 */
	final void applyLayout() {
		if (videoView != null) {
			float[] values = new float[9];
			layoutMatrix.getValues(values);
			LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
			// Example: viewWidth 640 at scale 1.5 gives a width of 960; margins are the
			// translations truncated to int.
			lp.width = (int) (viewWidth * values[Matrix.MSCALE_X]);
			lp.height = (int) (viewHeight * values[Matrix.MSCALE_Y]);
			Logger.info("ZOOMVIEW", viewWidth + " * " + values[Matrix.MSCALE_X] + " = " + lp.width + " ; " + viewHeight + " * "
					+ values[Matrix.MSCALE_Y] + "=" + lp.height);
			lp.leftMargin = (int) values[Matrix.MTRANS_X];
			lp.topMargin = (int) values[Matrix.MTRANS_Y];
			Logger.info("ZOOMVIEW", "lp.leftMargin " + lp.leftMargin + " ; lp.topMargin" + lp.topMargin);
			videoView.setLayoutParams(lp);
			// Keeps the surface buffer at the laid-out size rather than the video's own size.
			videoView.getHolder().setFixedSize(lp.width, lp.height);
			videoView.invalidate();
			updateZoom(values[Matrix.MSCALE_X]);
		}
	}

	public int seekToEventTime(long eventTime) {
		int resultPlayAt = -1;
		if (playEventData != null) {
			// Converts an absolute time into milliseconds into the clip; for example, 5000 ms
			// after the event start seeks to 5000. It returns -1 without seeking when there is no
			// clip, or when the time is at or before the start or past getDuration().
			long startbegineMill = eventTime - playEventData.getEventTimeMillis();
			if (startbegineMill > 0) {
				resultPlayAt = (int) startbegineMill;
				if (resultPlayAt > playEventData.getDuration()) {
					resultPlayAt = -1;
				}
			}
		}
		if (resultPlayAt != -1) {
			seekTo(resultPlayAt);
		}
		return resultPlayAt;
	}

	public long getCurrentEventTime() {
		long nowplayAt = 0;
		try {
			// Inverse of seekToEventTime. It returns 0 when nothing is playing, when there is no
			// event data, or when the player throws IllegalStateException.
			if (videoView != null && this.isVideoPlaying()) {
				long currentPost = videoView.getCurrentPosition();
				Logger.info("ZOOMVIEW", "getCurrentPositionAtEventTime currentPost=" + currentPost);
				if (playEventData != null) {
					nowplayAt = (playEventData.getEventTimeMillis() + currentPost);
					Logger.info("ZOOMVIEW", "getCurrentPositionAtEventTime newPlayEventData.getEventTime()="
							+ playEventData.getEventTimeMillis());
					Logger.info("ZOOMVIEW", "getCurrentPositionAtEventTime nowplayAt=" + nowplayAt);
				}
			}

		} catch (IllegalStateException e) {
			Logger.info("ZOOMVIEW", "getCurrentPositionAtEventTime " + e.toString());
		}
		return nowplayAt;
	}
	
	public void seekTo(int seekMillis){
		if(videoView != null)
			videoView.seekTo(seekMillis);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		// Stored so that addVideoView attaches it to VideoViews created later.
		this.completionListener = completionListener;
		if (videoView != null)
			videoView.setOnCompletionListener(completionListener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
		this.errorListener = errorListener;
		if (videoView != null)
			videoView.setOnErrorListener(errorListener);
	}

	public void play(EventItem playEventData, int seekPosition) {
		this.playEventData = playEventData;
		this.seekPosition = seekPosition;
		// The event description is used as the video path, and an empty string is used when it is
		// missing; playEventData must be non-null.
		if (playEventData.getDescription() != null
				&& !playEventData.getDescription().isEmpty()) {
			videoPath = playEventData.getDescription();
		} else {
			videoPath = "";
		}
		addVideoView();
		Log.e("Watch", "mVideoView start");
		// Set after addVideoView, because the removeVideoView step inside it clears loading.
		loading = true;
		videoView.setVideoPath(videoPath);
		// A gesture or pull-back in progress is followed by a pull-back on the new view.
		if (touchMode != TouchMode.None)
			new AutoMoveThread(this).start();
	}

	public void setZoomListener(ZoomChangeListener zoomListener) {
		this.zoomListener = zoomListener;
	}

	public void setPathChecker(PathChecker pathChecker) {
		this.pathChecker = pathChecker;
	}

	public boolean isVideoPlaying() {
		boolean resutl = false;
		if (videoView != null) {
			try {
				resutl = videoView.isPlaying();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		return resutl;
	}

	public void stop() {
		loading = false;
		// With playEventData cleared, seekToEventTime returns -1 and getCurrentEventTime returns 0
		// until the next play.
		playEventData = null;
		if (videoView != null)
			videoView.stopPlayback();
	}

	public boolean isLoading() {
		return loading;
	}

	public void pause() {
		if (videoView != null) {
			loading = false;
			videoView.pause();
		}
	}

	public void start3() {
		if (videoView != null)
			videoView.start();
	}

	public int getCurrentPosition() {
		return videoView == null ? 0 : videoView.getCurrentPosition();
	}

	public void resetMatrices() {
		// No layout update is posted, so the VideoView keeps its current size until the next
		// applyLayout.
		layoutMatrix = new Matrix();
		touchMatrix = new Matrix();
		savedMatrix = new Matrix();
		this.currentZoom = 1;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets parents take the touch while no zoom listener or VideoView exists
		// or while loading.
		if (zoomListener == null || videoView == null || this.progressBar.getVisibility() == View.VISIBLE)
			return false;
		// While paused or buffering, only tap detection runs; the matrices are left alone.
		if (videoView != null && !isVideoPlaying()) {
			// while buffering video not allow to move touch 
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				/* Used to determine whether a short click */
				lastTouchTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				long deltTime = System.currentTimeMillis() - lastTouchTime;
				/* A touch shorter than 200 ms is regarded as a click event */
				if (deltTime < 200 && clickListener != null)
					clickListener.onClick(this);
				return true;
			}
			return true;
		}
		if (touchMode == TouchMode.AutoMove)
			return true;

		try {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				/* Used to determine whether a short click */
				lastTouchTime = System.currentTimeMillis();
				// Drag starts here; the snapshot includes any pull-back AutoMoveThread already
				// applied.
				touchMode = TouchMode.Drag;
				downX = event.getX();
				downY = event.getY();
				savedMatrix.set(layoutMatrix);
				break;
			case MotionEvent.ACTION_UP:
				long deltTime = System.currentTimeMillis() - lastTouchTime;
				/* A touch shorter than 200 ms is regarded as a click event */
				if (deltTime < 200 && clickListener != null)
					clickListener.onClick(this);
				// Every lift starts a pull-back, whether or not it also counted as a tap.
				touchMode = TouchMode.AutoMove;
				new AutoMoveThread(this).start();
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				touchMode = TouchMode.Zoom;
				baseDistance = calculateSpacing(event);

				savedMatrix.set(layoutMatrix);
				updateMidPoint(event);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				touchMode = TouchMode.AutoMove;
				new AutoMoveThread(this).start();
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == TouchMode.Zoom) {
					touchMatrix.set(savedMatrix);
					// Example: fingers moving from 100 px apart to 150 px give scale 1.5 relative
					// to the snapshot.
					float scale = calculateSpacing(event) / baseDistance;
					touchMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					if (clampScale()) {
						clampTranslation();
						syncLayoutMatrix();
					}
				} else if (touchMode == TouchMode.Drag) {
					touchMatrix.set(savedMatrix);
					float x = event.getX() - downX;
					float y = event.getY() - downY;

					moveBy(x, y);
					syncLayoutMatrix();
				}

				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		int w = params.width;
		// Fits a 16:9 box inside the given pixel sizes. For example, width 1080 gives height 607.
		// Width 1920 with height 900 gives 1080, which is too tall, so the height becomes 900 and
		// the width 1600.
		int h = w * 9 / 16;
		if (h > params.height) {
			h = params.height;
			w = h * 16 / 9;
		}
		// Translations must be rescaled before viewWidth and viewHeight change, since the old size
		// is the divisor.
		rescaleLayoutMatrix(w, h, viewWidth, viewHeight);
		viewWidth = w;
		viewHeight = h;
		applyLayout();
		if (touchMode != TouchMode.None)
			new AutoMoveThread(this).start();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Kept for onTouchEvent's own tap detection, which calls it for touches shorter than 200
		// ms.
		clickListener = l;
		super.setOnClickListener(l);
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			if (videoView != null) {
				// Hiding removes the VideoView and clears loading, so showing the view again needs
				// another play.
				removeVideoView();
			}
		}
		super.setVisibility(visibility);
	}
}
