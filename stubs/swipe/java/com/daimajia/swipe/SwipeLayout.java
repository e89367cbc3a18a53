// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served by any registry): a
// FrameLayout whose last child (the surface) slides left when dragged horizontally, revealing the
// first child (the bottom view, laid at the right edge under it). Released past half the bottom
// view's width, or flung left, it opens; otherwise it closes. A tap on the surface of an open
// layout closes it; a tap on a closed one performs the item click of the enclosing AdapterView.
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
	private static final long SETTLE_DURATION_MS = 200;

	public enum Status {
		Middle, Open, Close
	}

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		/** surface: the double tap hit the surface view (false: the bottom view). */
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private DoubleClickListener doubleClickListener;
	private GestureDetector gestureDetector;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private ValueAnimator animator;
	/** The last rest state reached (Open or Close). */
	private Status restStatus = Status.Close;
	private float downX;
	private float downY;
	private float startOffset;
	private boolean dragging;
	private boolean moved;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The AttributeSet is only passed on to FrameLayout. The library's SwipeLayout reads its own
	 * swipe attributes, such as the drag edge and show mode, from it. This stub has no such
	 * options: the surface always slides left over a bottom view laid at the right edge.
	 */
	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void addSwipeListener(SwipeListener listener) {
		swipeListeners.add(listener);
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		doubleClickListener = listener;
		if (listener != null && gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (doubleClickListener != null) {
						doubleClickListener.onDoubleClick(SwipeLayout.this, isOnSurface(e));
					}
					return true;
				}
			});
		}
	}

	public Status getOpenStatus() {
		View surface = getSurfaceView();
		float offset = surface == null ? 0 : surface.getTranslationX();
		if (offset == 0) {
			return Status.Close;
		}
		return offset <= -getDragDistance() ? Status.Open : Status.Middle;
	}

	public void open() {
		open(true, true);
	}

	/** smooth: animated; notify: call the swipe listeners. */
	public void open(boolean smooth, boolean notify) {
		settle(-getDragDistance(), smooth, notify);
	}

	public void close() {
		close(true, true);
	}

	/** smooth: animated; notify: call the swipe listeners. */
	public void close(boolean smooth, boolean notify) {
		settle(0, smooth, notify);
	}

	private View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private int getDragDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getMeasuredWidth();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = getBottomView();
		if (bottomView != null) {
			int edge = getWidth() - getPaddingRight();
			int y = bottomView.getTop();
			bottomView.layout(edge - bottomView.getMeasuredWidth(), y, edge, y + bottomView.getMeasuredHeight());
		}
		View surface = getSurfaceView();
		if (surface != null && restStatus == Status.Open && (animator == null || !animator.isRunning()) && !dragging) {
			surface.setTranslationX(-getDragDistance());
		}
	}

	// ---- touch ----

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		return handled;
	}

	private boolean canSwipe() {
		return isEnabled() && getSurfaceView() != null && getBottomView() != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canSwipe()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beginTouch(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			checkDragStart(ev);
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canSwipe()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beginTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkDragStart(ev);
			}
			if (dragging) {
				float offset = startOffset + ev.getX() - downX;
				setOffset(Math.max(-getDragDistance(), Math.min(0, offset)), true);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				float velocity = 0;
				if (velocityTracker != null) {
					velocityTracker.computeCurrentVelocity(1000);
					velocity = velocityTracker.getXVelocity();
				}
				release(velocity);
			} else if (!moved) {
				onTap(ev);
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				release(0);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void beginTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		dragging = false;
		moved = false;
	}

	private void checkDragStart(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
			moved = true;
		}
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			if (animator != null) {
				animator.cancel();
			}
			downX = ev.getX();
			startOffset = getSurfaceView().getTranslationX();
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void release(float velocityX) {
		float offset = getSurfaceView().getTranslationX();
		boolean open;
		if (velocityX < -minFlingVelocity) {
			open = true;
		} else if (velocityX > minFlingVelocity) {
			open = false;
		} else {
			open = offset < -getDragDistance() / 2f;
		}
		settle(open ? -getDragDistance() : 0, true, true);
	}

	private void onTap(MotionEvent ev) {
		if (!isOnSurface(ev)) {
			return;
		}
		if (getOpenStatus() != Status.Close) {
			close();
		} else {
			performItemClick();
		}
	}

	private boolean isOnSurface(MotionEvent ev) {
		View surface = getSurfaceView();
		if (surface == null) {
			return false;
		}
		float x = ev.getX() - surface.getTranslationX();
		float y = ev.getY();
		return x >= surface.getLeft() && x < surface.getRight() && y >= surface.getTop() && y < surface.getBottom();
	}

	/** The item click of the AdapterView holding this layout, or a plain click outside one. */
	private void performItemClick() {
		ViewParent parent = getParent();
		while (parent instanceof View) {
			if (parent instanceof AdapterView) {
				AdapterView adapterView = (AdapterView) parent;
				int position = adapterView.getPositionForView(this);
				if (position != AdapterView.INVALID_POSITION) {
					View row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
					adapterView.performItemClick(row, position, adapterView.getAdapter().getItemId(position));
				}
				return;
			}
			parent = parent.getParent();
		}
		performClick();
	}

	// ---- movement ----

	private void setOffset(float offset, boolean notify) {
		View surface = getSurfaceView();
		float old = surface.getTranslationX();
		if (old == offset) {
			return;
		}
		if (notify) {
			if (restStatus == Status.Close && old == 0) {
				for (SwipeListener listener : new ArrayList<SwipeListener>(swipeListeners)) {
					listener.onStartOpen(this);
				}
			} else if (restStatus == Status.Open && old <= -getDragDistance()) {
				for (SwipeListener listener : new ArrayList<SwipeListener>(swipeListeners)) {
					listener.onStartClose(this);
				}
			}
		}
		// The surface moves only through its translationX, so its left and right stay where layout
		// put them. The library moves the surface with a ViewDragHelper instead, which changes its
		// actual left and right.
		surface.setTranslationX(offset);
	}

	private void settle(final float target, boolean smooth, final boolean notify) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		if (!smooth || getWindowToken() == null || surface.getTranslationX() == target) {
			setOffset(target, notify);
			arrive(notify);
			return;
		}
		final ValueAnimator settleAnimator = ValueAnimator.ofFloat(surface.getTranslationX(), target);
		settleAnimator.setDuration(SETTLE_DURATION_MS);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue(), notify);
			}
		});
		settleAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					setOffset(target, notify);
					arrive(notify);
				}
			}
		});
		animator = settleAnimator;
		settleAnimator.start();
	}

	/** Records a reached rest state and announces it once. */
	private void arrive(boolean notify) {
		Status status = getOpenStatus();
		if (status == Status.Middle || status == restStatus) {
			return;
		}
		restStatus = status;
		if (notify) {
			for (SwipeListener listener : new ArrayList<SwipeListener>(swipeListeners)) {
				if (status == Status.Open) {
					listener.onOpen(this);
				} else {
					listener.onClose(this);
				}
			}
		}
	}
}
