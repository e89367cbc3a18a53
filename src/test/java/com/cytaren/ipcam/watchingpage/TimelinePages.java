/*
 * Shared helpers for the timeline tests. They open the camera page with MediaInfos registered
 * first, find ruler segments and event blocks by walking the view tree, and send synthetic drags
 * and taps to the ruler. Blocks are recognised by the resource id Robolectric recorded for their
 * drawable, so the helpers work without knowing how the strip lays blocks out.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytaren.ipcam.widget.TimeLineView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.MediaInfos;

/** What the timeline tests share: the camera page opened as the app opens it, and the host's part. */
final class TimelinePages {
	private TimelinePages() {
	}

	/**
	 * Opens the camera's page as LivePages does, the host's media player knowing the clips that
	 * the stand-in serves (the tests play them through the clip viewer's host VideoView,
	 * ShadowPlayingVideoView).
	 */
	static ActivityController<WatchCameraActivity> open(String deviceId) throws Exception {
		// Registration has to come before the page opens, so the host's media player already knows
		// the clips when playback first asks for them.
		MediaInfos.register();
		return LivePages.open(deviceId);
	}

	/** The ruler's segments. */
	static List<TimeLineView> segments(View strip) {
		List<TimeLineView> found = new ArrayList<>();
		ViewGroup group = (ViewGroup) strip;
		// Only direct children are checked; a TimeLineView nested deeper in the strip is not
		// found.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TimeLineView) {
				found.add((TimeLineView) group.getChildAt(i));
			}
		}
		return found;
	}

	/** How many blocks drawn with that drawable the view holds. */
	static int blocks(View view, int drawableId) {
		int count = 0;
		// Robolectric records which resource each drawable was created from, so a block is matched
		// by that id. ImageViews with no drawable are skipped.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
				&& ((ShadowDrawable) Shadow.extract(((ImageView) view).getDrawable())).getCreatedFromResId() == drawableId) {
			count++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				count += blocks(((ViewGroup) view).getChildAt(i), drawableId);
			}
		}
		return count;
	}

	/** The first block drawn with that drawable, or null. */
	static View block(View view, int drawableId) {
		// An ImageView has no children, so blocks returning 1 means this view itself matches; the
		// walk is depth-first, so the earliest match in layout order wins.
		if (view instanceof ImageView && blocks(view, drawableId) == 1) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = block(((ViewGroup) view).getChildAt(i), drawableId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger dragged across the view by dx pixels, in steps, then lifted. */
	static void drag(View view, int fromX, int dx) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			// Ten moves 20 ms apart, each at integer fromX + dx*i/10; for dx = 216 they land at
			// 21, 43, 64 and so on, up to the full 216. The lift comes at 300 ms, after the last
			// move.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, fromX + dx * i / steps, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, fromX + dx, y, 0));
	}

	/** A short tap at x. */
	static void tap(View view, int x) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up come 50 ms apart at the same point, so the ruler sees a tap with no drag.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
