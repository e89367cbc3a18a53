/*
 * Turns touch drags on a NotificationListView into refresh and load-more requests. onDragStart
 * arms pull-down when the list shows its first row and is not refreshing. It arms pull-up when the
 * last row is visible, nothing is loading and load-more is on. onDragMove then adds up the
 * vertical movement and fires once the total passes 300 pixels. The class also adds and removes
 * progress-bar header and footer views when asked.
 */
package com.cytaren.ipcam.event;

import android.view.View;
import android.widget.ProgressBar;

public class NotificationDragHandler
implements DragCallback
{
  /**
   * Last raw Y seen. 0 means there is no baseline yet, so the next move only records its position.
   */
  private int lastY = 0;
  private int totalDragDelta = 0;

  private NotificationListView listView;

  private View headerView;
  private View footerView;
  private boolean pullUpActive = false;
  private boolean pullDownActive = false;

  public NotificationDragHandler(NotificationListView listView)
  {
    this.listView = listView;
  }

  /**
   * Example: moves at 100, 250 and 420 set the baseline, then add 150, then add 170. The total of
   * 320 reaches 300, so it returns true, resets the sums and disarms pull-down until the next drag
   * start.
   */
  private boolean accumulatePullDown(int currentY) {
	boolean thresholdExceeded = false;

	if (this.lastY == 0)
	{
		this.lastY = currentY;
		thresholdExceeded = false;
	} else {
		int deltaY_down = currentY - this.lastY;
		this.lastY = currentY;
		this.totalDragDelta += deltaY_down;

		if (this.totalDragDelta >= 300) {
			this.totalDragDelta = 0;
			thresholdExceeded = true;
			this.lastY = 0;
			this.pullDownActive = false;
		}
	}

	return thresholdExceeded;
  }

  private boolean accumulatePullUp(int currentY)
  {
	boolean thresholdExceeded = false;

	if (this.lastY == 0) {
		this.lastY = currentY;
		thresholdExceeded = false;
	} else {
		int dragDiffUp = currentY - this.lastY;
		this.lastY = currentY;
		this.totalDragDelta += dragDiffUp;

		// Upward drags shrink the total, so -300 is the same distance as pull-down in the other
		// direction.
		if (this.totalDragDelta <= -300) {
			this.totalDragDelta = 0;
			thresholdExceeded = true;
			this.lastY = 0;
			this.pullUpActive = false;
		}
	}

	return thresholdExceeded;
  }

  @Override
  public void onDragStart(float range)
  {
	if ((this.listView.lastFirstVisible == 0) && (this.listView.refreshing == false)) {
		this.totalDragDelta = 0;
		this.lastY = 0;
		this.pullDownActive = true;
	}

	if ((this.listView.overScrolled == true) && (this.listView.loadingMore == false) && (this.listView.loadMoreEnabled == true)) {
		this.totalDragDelta = 0;
		this.lastY = 0;
		this.pullUpActive = true;
	}
  }

  @Override
  public void onDragEnd() {
    pullDownActive = false;
    pullUpActive = false;
  }

  @Override
  public void onDragMove(float range) {
	if ((this.pullDownActive == true) && (accumulatePullDown((int) range)))
		this.listView.triggerRefresh();

	if ((this.pullUpActive == true) && (accumulatePullUp((int) range)))
		this.listView.triggerLoadMore();
  }

  @Override
  public void showFooter() {
    // Adds at most one footer; calling again while one is shown does nothing.
    if (footerView == null) {
      footerView = new ProgressBar(listView.getContext());
      listView.addFooterView(this.footerView);
    }
  }

  @Override
  public void hideFooter() {
	if (this.footerView != null) {
		this.listView.removeFooterView(this.footerView);
		this.footerView = null;
	}
  }

  @Override
  public void showHeader() {
    if (headerView == null) {
      headerView = new ProgressBar(listView.getContext());
      listView.addHeaderView(this.headerView);
    }
  }

  @Override
  public void hideHeader() {
    if (headerView != null) {
      listView.removeHeaderView(this.headerView);
      headerView = null;
    }
  }
}
