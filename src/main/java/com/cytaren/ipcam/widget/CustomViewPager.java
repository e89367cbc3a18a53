/*
 * ViewPager whose swiping can be turned off. While it is off, the pager neither intercepts nor
 * handles touches, so dragging cannot change pages and events reach the page content instead.
 * setSwipeEnabled and setPagingEnabled write the same flag.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*
 * ViewPager that allows to enable or disable swiping between pages
 *  */
public class CustomViewPager extends ViewPager {

    /**
     * Starts as true, so the view acts like a plain ViewPager until swiping is disabled.
     */
    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
    
    public void setPagingEnabled(boolean enabled) {
    	this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false here leaves the gesture to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }
}
