package com.cytaren.ipcam.event;

import com.cytaren.ipcam.mainpage.PanelListener;

/**
 * Turns panel gestures into list paging: pulling the top panel open refreshes the list, and
 * opening the bottom panel loads more.
 */
class DragListCallbackImpl
    implements PanelListener
{
	final DragNotificationListView listView;

	DragListCallbackImpl(DragNotificationListView listview)
	{
		listView = listview;
	}

	@Override
	public void onTopPanelOpened()
	{
		listView.listView.triggerRefresh();
	}

	@Override
	public void onBottomPanelOpened()
	{
		listView.listView.triggerLoadMore();
	}
}
