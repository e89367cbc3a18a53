/*
 * LinearLayout that passes its enabled and pressed state to each direct child before applying it
 * to itself, so the whole row looks and acts as one control. Deeper descendants change only if a
 * child passes the state on itself.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class GropLinearLayout extends LinearLayout {

	public GropLinearLayout(Context context) {
		super(context);
	}

	public GropLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GropLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setEnabled(boolean enabled) {
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildAt(i).setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setPressed(boolean pressed) {
		for (int i = 0; i < this.getChildCount(); i++) {
			View childAt = this.getChildAt(i);
			childAt.setPressed(pressed);
		}
		super.setPressed(pressed);
	}

}
