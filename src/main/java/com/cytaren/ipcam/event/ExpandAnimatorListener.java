package com.cytaren.ipcam.event;

import android.animation.Animator;
import android.view.View;

/**
 * Sets the final visibility and restores the full height once the animation ends.
 */
class ExpandAnimatorListener
    implements android.animation.Animator.AnimatorListener
{
	private final int	originalHeight;
	final ExpandAnimator outer;
	private final int	visibility;
	private final View	view;

	ExpandAnimatorListener(ExpandAnimator expandanimator, int i, View view1, int j)
	{
		outer = expandanimator;
		visibility = i;
		view = view1;
		originalHeight = j;
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		// Type 0 ends visible, and any other type ends GONE.
		if (visibility == 0)
		{
			view.setVisibility(View.VISIBLE);
		} else
		{
			view.setVisibility(View.GONE);
		}
		// Putting the full height back lets the next expand start from the right size. A view that
		// ends GONE does not show this height.
		view.getLayoutParams().height = originalHeight;
	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
	}
}
