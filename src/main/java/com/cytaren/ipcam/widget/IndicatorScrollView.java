/*
 * Horizontal scroller over one or more TimeLineView children found anywhere in its subtree. It
 * caches their layout widths to convert between a time on a timeline and a scroll offset. Touches
 * are sorted into taps, which report a content x position, and drags. While a touch is tracked, it
 * reports the position under the view's center and fires a rate-limited callback at either end.
 * Two one-second timers end tracking after a drag or fling and re-arm the end callback. The width
 * cache is built by adaptTimeLineConfig2, which the scroll paths call themselves when the cache is
 * empty.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.cytaren.ipcam.util.Logger;

import java.util.ArrayList;

public class IndicatorScrollView extends HorizontalScrollView {

	private final String tag = IndicatorScrollView.class.getSimpleName();

	/**
	 * Sum of the cached timeline widths; zero means the cache has not been built or no timeline
	 * was found.
	 */
	private int totalWidth = 0;
	/**
	 * Widths in the depth-first order in which collectTimelines found the timelines, which is also
	 * the index order used by scrollToSpecificTime2.
	 */
	private int[] segmentWidths;
	private ArrayList timelines = new ArrayList();
	TimeLineCallback callback;
	private boolean touchEnabled = true;
	private boolean touchTracking = false;
	private boolean clickCallbackEnabled = true;
	private boolean updatingTimeline = false;
	private long touchDownTime = 0;
	boolean endCallbackEnabled = true;
	private float touchDownX =0;
	private float touchDownY =0;

	/**
	 * Both timers run 1000 ms with a single tick, so only their onFinish matters; calling start
	 * again restarts the full second.
	 */
	private CountDownTimer flingTimer = new FlingTimer(1000, 1000);
	private CountDownTimer endTimer = new TimelineEndTimer(1000, 1000);

	public IndicatorScrollView(Context context) {
		super(context);
	}

	public IndicatorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scrolls to an absolute x and returns the distance moved, e.g. from scroll 300 to x 500 it
	 * returns 200.
	 */
	public int scrollToCenter2(int x) {
		int delta = x - this.getScrollX();
		this.scrollTo(x, 0);
		Log.d(tag, "scrollToCenter() scrollBy " + delta);
		return delta;
	}

	/**
	 * Centers a time of one timeline in the view. It takes the time's offset inside that timeline,
	 * adds the widths of all earlier timelines, subtracts half the view width and then subtracts
	 * the current scroll. Example: view width 1000, index 1, earlier width 2400, this width 2400,
	 * offset 43200 of 86400 seconds gives 1200 + 2400 - 500 = 3100 minus getScrollX. If the cache
	 * is empty, it only rebuilds the cache and returns 0 without scrolling.
	 */
	public int scrollToSpecificTime2(int timeLineIndex, String timeString) {
		int delta = 0;
		if ((timelines == null) || (timelines.size() == 0) || (totalWidth <= 0)) {
			Log.w(tag, "TimeLine reference is null, calling adaptTimeLineConfig()");
			adaptTimeLineConfig2();
		} else if ((timeLineIndex < 0) || (timeLineIndex >= timelines.size())) {
			Log.w(tag, "TimeLine index is not valid");
		} else {
			int centerX = this.getWidth() / 2;
			TimeLineView timeline = (TimeLineView) (timelines.get(timeLineIndex));
			ViewGroup.LayoutParams layoutParam = timeline.getLayoutParams();
			String[] timeParts = timeString.split(":");
			// Multiplying before dividing keeps the fraction, e.g. 2400 * 43200 / 86400 = 1200,
			// whereas dividing first would truncate to 0.
			int layoutWidth = layoutParam.width * timeline.timeToOffsetSeconds(timeString)
					/ timeline.getDurationSeconds();
			int offsetWidth = 0;
			for (int i = 0; i < timeLineIndex; i++) {
				offsetWidth += segmentWidths[i];
			}
			delta = layoutWidth - centerX + offsetWidth - this.getScrollX();
	        this.scrollBy(delta, 0);
	        Log.d(tag, "scrollToSpecificTime() " + timeString + ", scrollBy " + delta);
		}
		return delta;
	}

	public void setCallback(TimeLineCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Recursion finds timelines at any depth. It only appends, so callers must clear the list
	 * first.
	 */
	private void collectTimelines(ViewGroup viewGroup) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof TimeLineView) {
				this.timelines.add(childView);
			} else if (childView instanceof ViewGroup){ 
				collectTimelines((ViewGroup)childView);
			}
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Reports happen only between a touch-down and the point where tracking ends (on a tap
		// release or when flingTimer finishes).
		if (touchTracking) {
			android.util.Log.v(tag, "Scrolling X: " + oldl + " -> " + l);
			if ((timelines == null) || (timelines.size() == 0) || (totalWidth <= 0)) {
				adaptTimeLineConfig2();
			} else {
				int centerX = this.getWidth() / 2;
				android.util.Log.v(tag, "getWidth() " + this.getWidth());
				// Overscroll to the left is clamped to 0, then half the width is added, so the
				// reported x is the content coordinate under the view's center.
				int lineX = l;
				if (lineX < 0) {
					lineX = 0;
				}
				lineX = lineX + centerX;
				if (callback != null) {
					callback.onScrollPositionChanged(lineX);
					// Reached either end of the timeline
					if ((centerX >= l && oldl >= l) || ((this.getWidth() + l) >= (totalWidth - centerX) && oldl <= l)) {
						// Left end: l is at most half a width while not moving right. Right end:
						// the view's right edge reaches totalWidth - centerX while not moving
						// left, e.g. width 1000 and total 5000 fires at l >= 3500.
						onTimelineEnd();
					}
				}
			}
		}
	}
	
	/**
	 * Fires at most once per second. The flag stays false until TimelineEndTimer finishes. This is
	 * only called after callback was checked for null.
	 */
	private void onTimelineEnd() {
		Log.v(tag, "Scrolling onTimelineEnd isEndCanCallback: " + String.valueOf(endCallbackEnabled));
		if (endCallbackEnabled) {
			endCallbackEnabled = false;
			callback.onEndUpdateTimeline();
			endTimer.start();
		}
	}
	
	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	/**
	 * Rebuilds the cache from scratch on every call. Widths come from LayoutParams.width, so only
	 * timelines with an explicit pixel width give meaningful values, because MATCH_PARENT and
	 * WRAP_CONTENT are negative constants. Returns whether any timeline was found.
	 */
	public boolean adaptTimeLineConfig2() {
		boolean result = false;
		timelines.clear();
		totalWidth = 0;
		segmentWidths = null;
		collectTimelines(this);
		if (timelines.size() > 0) {
			segmentWidths = new int[timelines.size()];
			for (int i = 0; i < segmentWidths.length; i++) {
				TimeLineView timeline = (TimeLineView) (timelines.get(i));
				ViewGroup.LayoutParams layoutParam = timeline.getLayoutParams();
				segmentWidths[i] = layoutParam.width;
				totalWidth += segmentWidths[i];
			}
		}
		android.util.Log.i(tag, "Adapt contained TimeLine config, Total TimeLine: " + timelines.size() + ", total Width " + totalWidth);
		result = (timelines.size() > 0);
		return result;
	}
	
	/**
	 * Aligns the view's right edge with the end of the content; it does nothing when the content
	 * is not wider than the view.
	 */
	public void scrollToTimelineEnd() {
		int length= totalWidth - this.getWidth();
		Logger.debug("KAI", " mTotalTimeLineWidth - getWidth() : " + length);
		if (length > 0) {
			this.scrollTo(length, 0);
		}
	}
	
	public void setUpdatingTimeline(boolean isUpdating) {
		updatingTimeline = isUpdating;
	}
	
	public void scrollToStart() {
		this.scrollTo(0, 0);
	}

	public boolean getTouchEnabled() {
		return this.touchEnabled;
	}
	
	/**
	 * When it finishes one second after a fling or drag release, tracking stops and the callback
	 * is told it may resume updating the timeline.
	 */
	class FlingTimer extends CountDownTimer {

		public FlingTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			super.cancel();
			touchTracking = false;
			if (callback != null) {
				callback.onStartUpdateTimeline();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * One second after an end callback it re-allows end callbacks and reports the reset.
	 */
	class TimelineEndTimer extends CountDownTimer {
		
		public TimelineEndTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
					
		@Override
		public void onFinish() {
			endCallbackEnabled = true;
			endTimer.cancel();
			callback.onTimelineEndReset();
		}
	
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * The velocity is discarded and 0 is passed on, so there is no momentum scroll; the fling only
	 * restarts the one-second countdown that ends tracking.
	 */
	@Override
	public void fling(int velocityX) {
		Log.d(tag, "fling() " + velocityX);
		flingTimer.start();
		super.fling(0);
	}

	/**
	 * Every event first cancels a pending flingTimer, so tracking cannot end in the middle of a
	 * new touch. When touch is off or an update is running, it returns false without calling
	 * super, so the view does not scroll.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isProcess = false;
		flingTimer.cancel();
		Logger.info(tag, "onTouchEvent action:" + ev.getAction() + " canTouch:" + String.valueOf(touchEnabled) + " isOnUpdateTimeline:" + String.valueOf(updatingTimeline) + " isClickCanCallback:" + String.valueOf(clickCallbackEnabled));
		if (touchEnabled && !updatingTimeline && clickCallbackEnabled) {
			// getAction is not masked, so only single-pointer DOWN and UP match here; MOVE and the
			// other actions go straight to super.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchTracking = true;
				touchDownTime = System.currentTimeMillis();
				if (callback != null) {
					callback.onTouchTimeline();
				}
				touchDownX = ev.getX();
				touchDownY =  ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				touchTracking = false;
				float upX = Math.abs(ev.getX() - touchDownX);
				float upY = Math.abs(ev.getY() - touchDownY);
				// A short touch without movement counts as a click
				if (System.currentTimeMillis() - touchDownTime < 200 && upX < 10 && upY < 10) {
					// Scroll offset plus touch x gives the position in content coordinates, e.g.
					// scroll 800 and touch 150 give 950.
					float x = this.getScrollX() + ev.getX();
					Logger.info(tag, "onTouchEvent onTimlineX:" + x);
					if (callback != null) {
						callback.onTimelineClick(x);
					}
				} else {
					// A release that is not a click keeps tracking alive for one more second, so
					// scroll positions keep being reported while the view settles.
					flingTimer.start();
				}			
				
				break;
			}
	
			// Scrolling itself comes from the base class, which receives every event that passed
			// the guard above.
			isProcess = super.onTouchEvent(ev);
		}
		
		return isProcess;

	}


}
