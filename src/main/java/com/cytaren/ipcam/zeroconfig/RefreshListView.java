/*
 * ListView that listens to its own scroll and touch events and forwards raw touch positions to a
 * DragCallback, which by default is a ListPullController built around this list. startRefresh
 * calls startScan on the registered callback unless a refresh is already running or locked.
 * resetState, finishRefreshing and finishLoading clear those flags, and the last two also ask the
 * handler to hide the footer or the header.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cytaren.ipcam.event.DragCallback;
import com.cytaren.ipcam.util.Logger;

public class RefreshListView extends ListView implements
        AbsListView.OnScrollListener, View.OnTouchListener {

    private final String tag = getClass().getSimpleName();
    /**
     * True when the last visible row is the final item; it is recomputed on every scroll callback.
     */
    public boolean isOverScrolled = false;
    /**
     * While this is set, startRefresh does nothing; it is cleared only by resetState or by the
     * methods that call it.
     */
    public boolean isLocked = false;
    public boolean isRefreshing = false;
    public boolean isPullEnabled = true;
    public int lastFirstVisibleItem = 0;
    private WifiScanCallback refreshListener;
    private boolean isFirstScroll = true;
    private DragCallback eventHandler;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        // The list registers itself as both its scroll and touch listener, so setting another
        // listener later would replace these hooks.
        setOnTouchListener(this);

        eventHandler = new ListPullController(this);
    }

    public void setEventHandler(DragCallback e) {
        eventHandler = e;
    }

    public void setRefreshListener(WifiScanCallback callback) {
        refreshListener = callback;
    }

    public void onRefreshComplete() {
    }

    public void setPullEnabled(boolean isEnabled) {
        this.isPullEnabled = isEnabled;
    }

    public void startRefresh() {
        // With this guard, overlapping requests start at most one scan until the flags are reset.
        if (isRefreshing || isLocked) {
            return;
        }
        isRefreshing = true;
        if (refreshListener != null) {
            refreshListener.startScan();
        }
    }

    public void resetState() {
        isRefreshing = false;
        isLocked = false;
    }

    public void resetRefreshing() {
        isRefreshing = false;
    }

    public void lockRefresh() {
        isLocked = true;
    }

    public void onFooterShown() {
        eventHandler.showFooter();
    }

    public void finishRefreshing() {
        resetState();
        eventHandler.hideFooter();
    }

    public void onScrollDone() {
        eventHandler.showHeader();
    }

    public void finishLoading() {
        resetState();
        eventHandler.hideHeader();
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem != lastFirstVisibleItem) {
            lastFirstVisibleItem = firstVisibleItem;
        }

        // Example: first visible 5, 4 visible and 9 in total gives 9 == 9, so the list counts as
        // scrolled to its end.
        isOverScrolled = (visibleItemCount + firstVisibleItem) == totalItemCount;
        Logger.debug(tag, "isOverScrolled : " + isOverScrolled);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug(tag, "scrollState : " + scrollState);
        if (isFirstScroll) {
            // This flips only on the first scroll-state change, and the flag stays false after
            // that.
            isFirstScroll = !isFirstScroll;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Logger.debug("DEYU ACTION_DOWN", "event.getY() : " + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so drag distances are not affected by the list's
                // own position.
                eventHandler.onDragStart(event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                eventHandler.onDragMove(event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                eventHandler.onDragEnd();
                break;
        }

        return false; // allow parent to capture touch as well
    }
}
