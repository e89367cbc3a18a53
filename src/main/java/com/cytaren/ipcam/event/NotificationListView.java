/*
 * A sticky-header list that watches its own scroll and touch events to drive pull-to-refresh and
 * load-more. onScroll records whether the top row is showing and whether the last row is visible.
 * onTouch passes the raw Y of down, move and up events to the current DragCallback. By default
 * that is a NotificationDragHandler, which reads the public flags. triggerRefresh and
 * triggerLoadMore set a busy flag and call the paging controller. The flags stay set until
 * resetLoadingState or clearRefreshing, and while set they block further triggers.
 */
package com.cytaren.ipcam.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.util.Timeouts;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class NotificationListView extends
        ExpandableStickyListHeadersListView implements View.OnTouchListener,
        AbsListView.OnScrollListener {

    private final String TAG = getClass().getSimpleName();

    // DragListener status flag
    private DragCallback dragListener;
    /**
     * True when the last adapter row is on screen. It is also true for an empty list, where 0 + 0
     * equals 0.
     */
    boolean overScrolled = false;
    public boolean loadingMore = false;
    public boolean refreshing = false;
    public boolean loadMoreEnabled = true;
    /**
     * First visible row from the last scroll callback. 0 means the top is showing, which lets
     * pull-down be armed.
     */
    public int lastFirstVisible = 0;
    private boolean scrollStateFlag = true;

    // load More data controller
    private EventOptionCallback pagingController;

    public NotificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
        this.setOnTouchListener(this);
        this.hideScrollBar();
        // Created after the listeners are set. setDragListener may replace it later, and
        // DragNotificationListView does so.
        this.dragListener = new NotificationDragHandler(this);
    }

    public void hideScrollBar() {
        this.getWrappedList().setVerticalScrollBarEnabled(false);
    }

    public void setDragListener(DragCallback dragListener) {
        this.dragListener = dragListener;
    }

    public void setPagingController(EventOptionCallback pagingController) {
        this.pagingController = pagingController;
    }

    public void setLoadMoreEnabled(boolean flag) {
        loadMoreEnabled = flag;
    }

    public void showScrollBar() {
        this.getWrappedList().setVerticalScrollBarEnabled(true);
        this.getWrappedList().setScrollBarDefaultDelayBeforeFade(
                Timeouts.DEFAULT_TIMEOUT_MS);
    }

    public void triggerLoadMore() {
        // Refused while a refresh or another load is running, or when load-more is off.
        // loadingMore is set before the callback, so a nested trigger is ignored.
        if (!loadingMore && loadMoreEnabled && !refreshing) {
            loadingMore = true;
            if (this.pagingController != null)
                this.pagingController.onDismissed();
        }
    }

    public void triggerRefresh() {
        // Together with the check in triggerLoadMore, only one of refresh and load-more runs at a
        // time.
        if (!refreshing && !loadingMore) {
            refreshing = true;
            if (this.pagingController != null) {
                this.pagingController.onOptionSelected();
            }
        }
    }

    public void resetLoadingState() {
        loadingMore = refreshing = false;
    }

    public void clearRefreshing() {
        refreshing = false;
    }

    public void markLoadingMore() {
        loadingMore = true;
    }

    /**
     * Header and footer requests go through the drag listener, so their effect depends on which
     * DragCallback is set.
     */
    public void showFooter() {
        this.dragListener.showFooter();
    }

    public void hideFooter() {
        this.dragListener.hideFooter();
    }

    public void showHeader() {
        this.dragListener.showHeader();
    }

    public void hideHeader() {
        this.dragListener.hideHeader();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != lastFirstVisible) {
            lastFirstVisible = firstVisibleItem;
        }
        // The last row is visible when the visible rows end at the total count, for example rows
        // 15 to 19 of 20.
        overScrolled = visibleItemCount + firstVisibleItem == totalItemCount;

        Logger.debug(TAG, "isOverScrolled : " + overScrolled);

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        Logger.debug(TAG, "scrollState : " + scrollState);

        if (this.scrollStateFlag == true) {
            scrollStateFlag = !scrollStateFlag;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.debug("KEVAN ACTION_DOWN", "event.getY() : " + event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dragListener.onDragStart(event.getRawY());
                break;

            case MotionEvent.ACTION_MOVE:
                this.dragListener.onDragMove(event.getRawY());
                break;

            case MotionEvent.ACTION_UP:
                this.dragListener.onDragEnd();
                break;
        }

        // Returning false leaves the event to the list, so normal scrolling still happens while
        // drags are tracked.
        return false;
    }
}
