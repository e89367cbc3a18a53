package com.cytaren.ipcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.cytaren.ipcam.setting.recordingplan.ScheduleEventBus;
import com.cytaren.ipcam.setting.recordingplan.ScrollEnabledListener;

public class CustomScrollView extends ScrollView {
	
	boolean interceptBlocked = false;
	private ScrollEnabledListener recordingPlanListener = new ScrollToggleAdapter(this);
	private GestureDetector gestureDetector;
	
	public CustomScrollView(Context c, AttributeSet attr) {
		super(c, attr);
		gestureDetector = new GestureDetector(c, new VerticalScrollDetector(this));
		// A length of 0 draws no fade at the top and bottom edges.
		this.setFadingEdgeLength(0);
	}
	
	
	/**
	 * The listener is built with this view, so schedule events reach it while the view is
	 * attached. The bus is app-wide, so it lets go of the view when it is detached.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ScheduleEventBus.getInstance().addStateListener(recordingPlanListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		ScheduleEventBus.getInstance().removeStateListener(recordingPlanListener);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The checks short-circuit left to right, so the gesture detector sees only events the
		// ScrollView would already intercept.
		return !interceptBlocked && super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	 View.OnTouchListener touchListener;

}
