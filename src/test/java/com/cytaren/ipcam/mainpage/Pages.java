/*
 * Test helpers for the main page. open builds the signed-in MainPageActivity, and every other
 * helper works on that activity or on its views, so open comes first. swipeTo and page find a page
 * by its pager position or by its fragment class. drag and childWithText feed touch events to a
 * view and search the view tree.
 */
package com.cytaren.ipcam.mainpage;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the main page's tests share: opening it after sign-in, finding its pages, dragging a list. */
final class Pages {
	private Pages() {
	}

	/** Signs in with the seed account and opens the main page as the login screen starts it. */
	static ActivityController<MainPageActivity> open() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so its views and
		// fragments exist by the time this returns.
		return Robolectric.buildActivity(MainPageActivity.class,
				TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD)).setup();
	}

	/** Swipes the pager to that tab (where a swipe ends: the page in place, as it is drawn). */
	static void swipeTo(MainPageActivity activity, int tab) {
		((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
	}

	/**
	 * Returns the first fragment in the support manager's list that is an instance of type,
	 * subclasses included, or null when none is attached. If several match, the earlier one in
	 * that list wins.
	 */
	static <T extends Fragment> T page(MainPageActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** A finger put down on the view at fromY, moved in steps to toY, and lifted. */
	static void drag(View view, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// Every event shares the same down time, so the view reads them as one gesture, and x
		// stays at the view's horizontal middle.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 0; i <= 10; i++) {
			// i runs from 0 to 10, giving eleven moves, so the first repeats fromY and the last
			// lands exactly on toY. For example, fromY 800 and toY 200 give 800, 740, …, 200,
			// spaced 20 ms apart.
			float y = fromY + (toY - fromY) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The lift comes 250 ms after the down, which is 50 ms after the last move at 200 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** The shown child of the group (at any depth) whose text view holds that text, or null. */
	static View childWithText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
				return child;
			}
			// Returns the direct child that holds the match, not the nested text view itself, so
			// the caller gets the row that belongs to this group.
			if (child instanceof ViewGroup && childWithText((ViewGroup) child, text) != null) {
				return child;
			}
		}
		return null;
	}
}
