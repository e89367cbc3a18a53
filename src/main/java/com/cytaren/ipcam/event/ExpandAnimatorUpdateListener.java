package com.cytaren.ipcam.event;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Writes each animated frame into the view's height.
 */
class ExpandAnimatorUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	private final android.view.ViewGroup.LayoutParams	layoutParams;
	final ExpandAnimator outer;
	private final View	view;

	ExpandAnimatorUpdateListener(ExpandAnimator expandanimator, android.view.ViewGroup.LayoutParams layoutparams, View view1)
	{
		outer = expandanimator;
		layoutParams = layoutparams;
		view = view1;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueanimator)
	{
		// The animated float is truncated to an int, so 99.7 becomes 99.
		layoutParams.height = ((Float)valueanimator.getAnimatedValue()).intValue();
		// Setting the params and requesting layout applies the new height on every frame.
		view.setLayoutParams(layoutParams);
		view.requestLayout();
	}
}
