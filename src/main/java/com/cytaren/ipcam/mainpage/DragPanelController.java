/*
 * Turns vertical drags on a list into movement of a collapsible header and of top and bottom
 * panels by editing their layout margins. TouchDragListener passes move events to moveByTouch,
 * which sends downward moves to scrollBottomPanelBy and upward moves to scrollTopPanelBy; each
 * hands the distance one element cannot absorb on to the next. On finger lift settle() animates
 * each element fully open or closed on animator threads whose frames reach the views through the
 * three handlers. A downward fling can also reopen the header through the GestureDetector
 * callbacks.
 */
package com.cytaren.ipcam.mainpage;

import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class DragPanelController implements GestureDetector.OnGestureListener {

    AbsListView listView = null;
    View headerView = null;
    LinearLayout topPanel = null;
    LinearLayout bottomPanel = null;
    /**
     * Raw Y of the previous move event; -1 means no drag is in progress, and settle() resets it so
     * the next drag starts without a jump.
     */
    private float lastRawY = -1;
    private HeaderMarginAnimator headerAnimator = null;
    private TopMarginAnimator2 topPanelAnimator = null;
    private BottomMarginAnimator bottomPanelAnimator = null;
    private PanelListener panelListener = null;
    private View.OnTouchListener touchListener = new TouchDragListener(this);
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so animator
     * messages are handled there; that must be the UI thread because the handlers change views.
     */
    Handler headerHandler = new HeaderHandler(this);
    Handler topPanelHandler = new TopPanelHandler(this);
    Handler bottomPanelHandler = new BottomPanelHandler(this);
    GestureDetector gestureDetector;



    public DragPanelController(AbsListView listView, View headerView, LinearLayout topPanel, LinearLayout bottomPanel) {

        this.listView = listView;
        this.headerView = headerView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        // Of the gesture callbacks only onFling acts; the detector sees every touch event through
        // TouchDragListener.
        this.gestureDetector = new GestureDetector(this);

        // Without a list no touches are observed, so only the public collapse methods move the
        // panels.
        if(this.listView != null)
            this.listView.setOnTouchListener(touchListener);
    }

    /**
     * Starts a new top-panel animator toward bottom, unless a running one refuses cancel() because
     * it was built non-cancellable, in which case this request is dropped.
     */
    private void animateTopPanel(int bottom, boolean makeTouchedChildVisible, boolean cancellable){

        boolean allowAnimation = true;
        if (topPanelAnimator != null) {
            if (topPanelAnimator.animating)
                allowAnimation = topPanelAnimator.cancel();
        }
        if (allowAnimation) {
            topPanelAnimator = new TopMarginAnimator2(this, bottom, makeTouchedChildVisible, cancellable);
            topPanelAnimator.start();
        }
    }

    /**
     * The first move of a drag only records its Y; later moves turn the difference, truncated
     * toward zero, into a scroll. E.g. lastRawY 100 and rawY 112.7 give move 12 for
     * scrollBottomPanelBy; a sub-pixel move gives 0 and scrolls nothing but still updates
     * lastRawY.
     */
    void moveByTouch(MotionEvent event) {

        float rawY = event.getRawY();

        if(lastRawY == -1)
            lastRawY = rawY;
        else {
            int move = (int)(rawY - lastRawY);

            if (move > 0)
                scrollBottomPanelBy(move);
            else if (move < 0)
                scrollTopPanelBy(move);

            lastRawY = rawY;
        }
    }

    /**
     * Handles upward drags only while the list is at its bottom: the top panel collapses first,
     * then the header, and any remainder pulls the bottom panel up if the last item is fully
     * visible. Returns true when any part of y was consumed.
     */
    private boolean scrollTopPanelBy(int y) {

        if (y == 0)
            return false;

        boolean intercepted = false;

        if(isListAtBottom()) {

            int dy = y;

            if(canCollapseTopPanel()) {

                // Each move method returns the distance it could not absorb, which flows on to the
                // next element.
                y = moveTopPanel(y);

                if(y == 0)
                    return true;
            }

            if(canCollapseHeader()) {

                y = moveHeader(y);

                if(y == 0)
                    return true;
            }

            if(isLastItemVisible()) {

                // The whole remainder goes to the bottom panel, unlike the damped share the top
                // panel gets in scrollBottomPanelBy.
                int by = (int)(y * 1.0f);
                y -= by;
                y += moveBottomPanel(by);
            }

            if(y != dy)
                intercepted = true;
        }

        return intercepted;
    }

    /**
     * True while any part of the top panel is still shown: topMargin + height > 0, e.g. height 200
     * at margin -150 leaves 50 px.
     */
    private boolean canCollapseTopPanel() {
        ViewLayoutState topPanelPar = new ViewLayoutState(this, this.topPanel);
        if(!topPanelPar.empty) {
            if(topPanelPar.topMargin + topPanelPar.height > 0)
                return true;
        }
        return false;
    }

    private boolean canCollapseBottomPanel() {
        ViewLayoutState bottomPanelPar = new ViewLayoutState(this, this.bottomPanel);
        if(!bottomPanelPar.empty) {
            if(bottomPanelPar.bottomMargin + bottomPanelPar.height > 0)
                return true;
        }
        return false;
    }

    private boolean canCollapseHeader() {
        ViewLayoutState par = new ViewLayoutState(this, headerView);
        if(!par.empty) {
            if(par.topMargin + par.height > 0)
                return true;
        }
        return false;
    }

    /**
     * Maps the last adapter position to a child index by subtracting the first visible position.
     * An empty list gives false; otherwise true holds unless that child is fully drawn and ends
     * above the list's visible bottom.
     */
    private boolean isListAtBottom() {

        boolean bAtBottom = false;

        if(listView != null) {

            int count = listView.getCount();

            if(count > 0) { // check if bottom item is visible or not

                bAtBottom = true;

                View bottomItem = listView.getChildAt(count - 1 - listView.getFirstVisiblePosition());
                if (bottomItem != null) {

                    Rect rect = new Rect();
                    bottomItem.getGlobalVisibleRect(rect);

                    if (bottomItem.getHeight() == (rect.bottom - rect.top)) { // completely visible

                        Rect listVisible = new Rect();
                        listView.getGlobalVisibleRect(listVisible);

                        bAtBottom = rect.bottom < listVisible.bottom ? false : true;

                    }
                }
            }
        }

        return bAtBottom;
    }

    /**
     * Clears the running flag of any active header animation so its loop exits at the next check,
     * then starts a fresh one toward margin.
     */
    private void animateHeaderTo(int margin) {
        if (headerAnimator != null && headerAnimator.animating)
            headerAnimator.running = false;
        headerAnimator = new HeaderMarginAnimator(this, margin);
        headerAnimator.start();
    }

    private boolean isFirstItemVisible() {

        return isPositionVisible(0);
    }

    /**
     * Handles downward drags: the bottom panel gives way first, then the header reopens, and once
     * the first item is fully visible only DAMPING of the rest moves the top panel. E.g. 20 px
     * left: by = 6 goes to the top panel, y becomes 14 plus whatever moveTopPanel returns.
     */
    private boolean scrollBottomPanelBy(int y) {

        if(y == 0)
            return false;

        boolean intercepted = false;

        int dy = y;

        if(canCollapseBottomPanel()) {

            y = moveBottomPanel(y);

            if(y == 0)
                return true;
        }

        if(!isHeaderAtTop()) {

            y = moveHeader(y);

            if(y == 0)
                return true;
        }

        if(isFirstItemVisible()) {

            int by = (int)(y * DAMPING);
            y -= by;
            y += moveTopPanel(by);
        }

        if(y != dy)
            intercepted = true;

        return intercepted;
    }

    /**
     * True only when the header exists and its topMargin is exactly 0; a missing header counts as
     * not at top, and moveHeader then returns y unchanged.
     */
    private boolean isHeaderAtTop() {

        ViewLayoutState viewLayoutState = new ViewLayoutState(this, headerView);

        return viewLayoutState.empty || viewLayoutState.topMargin != 0 ? false : true;
    }

    /**
     * Snaps the header to 0 or -height by which half it sits in; e.g. height 100 at margin -60
     * goes to -100, at -40 to 0. Then each panel opens to 0 if its margin is positive, notifying
     * the listener, or closes to -height otherwise.
     */
    final void settle() {

        ViewLayoutState headerLayoutState = new ViewLayoutState(this, headerView);

        if(!headerLayoutState.empty) {

            if (headerLayoutState.topMargin != 0 && headerLayoutState.topMargin != -headerLayoutState.height) {

                int i = 0;
                if (headerLayoutState.topMargin <= -headerLayoutState.height / 2) {

                    i = -headerLayoutState.height;
                }

                animateHeaderTo(i);
            }
        }

        ViewLayoutState topPanelLayoutState = new ViewLayoutState(this, topPanel);
        if(!topPanelLayoutState.empty) {

            if(topPanelLayoutState.topMargin > 0) {

                animateTopPanel(0, true, true);

                if(panelListener != null) {

                    panelListener.onTopPanelOpened();
                }

            }else {

                animateTopPanel(-topPanelLayoutState.height, false, true);
            }
        }

        ViewLayoutState bottomPanelPar = new ViewLayoutState(this, bottomPanel);

        if(!bottomPanelPar.empty) {

            if (bottomPanelPar.bottomMargin > 0) {

                animateBottomPanel(0, true, true);
                if(panelListener != null)
                    panelListener.onBottomPanelOpened();

            } else {

                animateBottomPanel(-bottomPanelPar.height, false, true);
            }
        }

        // Clears the drag origin so the next move event starts a new drag.
        lastRawY = -1;
    }

    /**
     * Same replace-or-drop rule as animateTopPanel, applied to the bottom panel's animator.
     */
    private void animateBottomPanel(int bottom, boolean makeTouchedChildVisible, boolean cancellable){

        boolean allowAnimation = true;
        if(bottomPanelAnimator != null) {
            if(bottomPanelAnimator.animating)
                allowAnimation = bottomPanelAnimator.cancel();
        }
        if(allowAnimation) {
            bottomPanelAnimator = new BottomMarginAnimator(this, bottom, makeTouchedChildVisible, cancellable);
            bottomPanelAnimator.start();
        }
    }

    /**
     * Accepts a position only when its child is laid out and its whole height is on screen;
     * out-of-range or scrolled-off positions give false.
     */
    private boolean isPositionVisible(int pos) {

        if(listView == null || pos < 0 || pos >= listView.getCount())
            return false;

        int indx = pos - listView.getFirstVisiblePosition();

        if(indx < 0)
            return false;

        View firstItem = listView.getChildAt(indx);

        if(firstItem != null) {
            Rect rect = new Rect();

            if(firstItem.getGlobalVisibleRect(rect) && firstItem.getHeight() == (rect.bottom - rect.top))
                return true;
        }

        return false;
    }

    private boolean isLastItemVisible() {

        return isPositionVisible(listView.getCount() - 1);
    }

    /**
     * Adds y to the top margin, never below -height, and returns what did not fit; e.g. height
     * 100, margin -80, y -30 sets -100 and returns -10. There is no upper clamp, and a missing
     * panel returns y unchanged.
     */
    private int moveTopPanel(int y) {
        ViewLayoutState topPanelPar = new ViewLayoutState(this, this.topPanel);
        if(!topPanelPar.empty){

            int margin = topPanelPar.topMargin + y;
            y = 0;

            if(margin < -topPanelPar.height) {
                y = margin + topPanelPar.height;
                margin = -topPanelPar.height;
            }

            topPanelPar.params.topMargin = margin;
            this.topPanel.setLayoutParams(topPanelPar.params);
        }
        return y;
    }

    /**
     * Like moveTopPanel but clamped to [-height, 0] on both sides; e.g. margin -20 and y 50 set 0
     * and return 30.
     */
    private int moveHeader(int y) {

        ViewLayoutState par = new ViewLayoutState(this, headerView);

        if(!par.empty) {

            int margin = par.topMargin + y;
            y = 0;

            if(margin < -par.height) {

                y = margin + par.height;
                margin = -par.height;

            }else if(margin > 0) {

                y = margin;
                margin = 0;
            }

            par.params.topMargin = margin;
            headerView.setLayoutParams(par.params);
        }

        return y;
    }

    /**
     * Positive y lowers bottomMargin and negative y raises it; below -height the overflow returns
     * with y's sign, e.g. height 80, margin -70, y 20: -90 clamps to -80 and 10 returns.
     */
    private int moveBottomPanel(int y) {
        ViewLayoutState bottomPanelPar = new ViewLayoutState(this, this.bottomPanel);
        if(!bottomPanelPar.empty){
            int bottomMargin = bottomPanelPar.bottomMargin - y;
            y = 0;
            if(bottomMargin < -bottomPanelPar.height) {
                y = -(bottomMargin + bottomPanelPar.height);
                bottomMargin = -bottomPanelPar.height;
            }

            bottomPanelPar.params.bottomMargin = bottomMargin;
            this.bottomPanel.setLayoutParams(bottomPanelPar.params);
        }
        return y;
    }

    /**
     * Share of leftover downward movement passed to the top panel in scrollBottomPanelBy.
     */
    private static float DAMPING = 0.3f;

    /**
     * Built non-cancellable, so while it runs, settle() requests for the top panel are dropped.
     */
    public void collapseTopPanel() {

        if(this.topPanel != null){
            animateTopPanel(-topPanel.getHeight(), false, false);
        }
    }

    public void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Also non-cancellable, closing to the panel's current measured height.
     */
    public void collapseBottomPanel() {
        ViewLayoutState topPanelPar = new ViewLayoutState(this, this.topPanel);
        if(this.bottomPanel != null){
            animateBottomPanel(-bottomPanel.getHeight(), false, false);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A downward fling reopens a hidden or partly hidden header unless the list is at its bottom;
     * the true result flows back through TouchDragListener as the touch's return value.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean intercepted = false;

        if(e1 != null && e2 != null && e1.getRawY() < e2.getRawY()) { //down

            ViewLayoutState headerPar = new ViewLayoutState(this, headerView);

            if (!isListAtBottom() && headerPar.topMargin < 0) {

                animateHeaderTo(0);

                intercepted = true;
            }
        }

        return intercepted;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
