package com.cytaren.ipcam.event;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Animates a row's height. Type 0 grows from 0 to the full height; type 1 shrinks from the full
 * height to 0.
 */
public class ExpandAnimator
    implements ExpandableStickyListHeadersListView.IAnimationExecutor
{

	WeakHashMap viewHeights;

	public ExpandAnimator(WeakHashMap weakhashmap)
	{
		viewHeights = new WeakHashMap();
		viewHeights = weakhashmap;
	}

	@Override
	public void executeAnim(View view, int i)
	{
		// Only type 0 on a view that is not visible, or type 1 on a visible view, is animated.
		// Other calls do nothing.
		if ((i != 0 || view.getVisibility() != 0) && (1 != i || view.getVisibility() == 0))
		{
			// The full height is cached the first time a view is seen, so later runs reuse it
			// instead of a height already shrunk to 0.
			if (viewHeights.get(view) == null)
			{
				viewHeights.put(view, Integer.valueOf(view.getHeight()));
			}
			int j = ((Integer)viewHeights.get(view)).intValue();
			int k;
			if (i == 0)
			{
				k = 0;
			} else
			{
				k = j;
			}
			int l;
			if (i == 0)
			{
				l = j;
			} else
			{
				l = 0;
			}
			android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
			ValueAnimator valueanimator = ValueAnimator.ofFloat(k, l);
			valueanimator.setDuration(200L);
			// The view is made visible first so that a growing height can be seen; the end
			// listener sets the final visibility.
			view.setVisibility(View.VISIBLE);
			valueanimator.addListener(new ExpandAnimatorListener(this, i, view, j));
			valueanimator.addUpdateListener(new ExpandAnimatorUpdateListener(this, layoutparams, view));
			valueanimator.start();
		}
	}
}
