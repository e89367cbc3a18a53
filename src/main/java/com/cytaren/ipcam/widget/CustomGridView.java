/*
 * GridView that ignores touch while disabled. Both the intercept and the touch handler return
 * false without reaching GridView, so a disabled grid neither scrolls nor takes gestures away from
 * its children.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.isEnabled()) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.isEnabled()) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

}
