/*
 * Turns drag events on a RefreshListView into a pull-to-refresh. A drag that starts with the first
 * item visible and no refresh running is armed, and once the movement adds up to 300 downward, the
 * list's startRefresh is called. A second arming path applies when the list reports over-scroll
 * with pulling enabled and not locked, and tracks upward movement. onDragEnd disarms both, and the
 * header and footer methods add or remove a single ProgressBar on the list.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;
import android.widget.ProgressBar;

import com.cytaren.ipcam.event.DragCallback;

/**
 * Responds to gestures that allow the user to load additional data depending on his dragging position.
 */
public class ListPullController implements DragCallback 
{
  private RefreshListView listView;

  private View headerView;
  private View footerView;

  private int lastScrollY = 0;
  private int accumulatedDy = 0;
  private boolean pullDownArmed = false;
  private boolean pullUpArmed = false;

  public ListPullController(RefreshListView listView)
  {
	super();
	
    this.listView = listView;
  }

  /**
   * Sums the movement between successive y samples, and the first sample only sets the baseline.
   * Example: samples 100, 250 and 420 give 150 and then 320, which reaches 300, resets the
   * counters and disarms, so one drag fires at most once. A sample at exactly 0 is taken as a
   * fresh baseline.
   */
  private boolean accumulatePullDown(int y)
  {
    boolean ready = false;

    if (lastScrollY == 0) 
    {
      lastScrollY = y;
    } else 
    {
      int dy = y - lastScrollY;
      lastScrollY = y;
      accumulatedDy += dy;

      if (accumulatedDy >= 300) 
      {
        accumulatedDy = 0;
        lastScrollY = 0;

        pullDownArmed = false;
        ready = true;
      }
    }

    return ready;
  }

  /**
   * Mirrors accumulatePullDown for upward drags: the sum must fall to -300 or below.
   */
  private boolean accumulatePullUp(int y)
  {
    boolean ready = false;

    if (lastScrollY == 0) 
    {
      lastScrollY = y;
    } else 
    {
      int dy = y - lastScrollY;
      lastScrollY = y;
      accumulatedDy += dy;

      if (accumulatedDy <= -300) 
      {
        accumulatedDy = 0;
        lastScrollY = 0;

        pullUpArmed = false;
        ready = true;
      }
    }

    return ready;
  }

  @Override
  public void onDragStart(float y) 
  {
    if (listView.lastFirstVisibleItem == 0 
		      && !listView.isRefreshing) 
    {
      accumulatedDy = 0;
      lastScrollY = 0;
      pullDownArmed = true;
    }

    if (listView.isOverScrolled 
		      && !listView.isLocked 
		      && listView.isPullEnabled) 
    {
      accumulatedDy = 0;
      lastScrollY = 0;
      pullUpArmed = true;
    }
  }

  @Override
  public void onDragEnd()
  {
    pullDownArmed = false;
    pullUpArmed = false;
  }

  @Override
  public void onDragMove(float y)
  {
    if (pullDownArmed && accumulatePullDown((int)y)) {
      listView.startRefresh();
    }

    if (pullUpArmed && accumulatePullUp((int)y)) {
    }
  }

  /**
   * Shows the footer view.
   */
  @Override
  public void showFooter()
  {
    if (footerView == null) {
      footerView = new ProgressBar(listView.getContext());
      listView.addFooterView(footerView);
    }
  }

  /**
   * Hides the footer view.
   */
  @Override
  public void hideFooter()
  {
    if (footerView != null) {
      listView.removeFooterView(footerView);
      footerView = null;
    }
  }

  /**
   * Shows the header view.
   */  
  @Override
  public void showHeader() {
    if (headerView == null) {
      headerView = new ProgressBar(listView.getContext());
      listView.addHeaderView(headerView);
    }
  }

  /**
   * Hides the header view.
   */  
  @Override
  public void hideHeader()
  {
    if (headerView != null) {
      listView.removeHeaderView(headerView);
      headerView = null;
    }
  }
}
