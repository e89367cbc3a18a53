/*
 * Gesture listener that returns true for a scroll step only when its vertical distance outweighs
 * the horizontal. For example, distanceY -12 with distanceX 5 gives true, and equal sizes give
 * false.
 */
package com.cytaren.ipcam.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
    final CustomScrollView scrollView;
    
    VerticalScrollDetector(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
