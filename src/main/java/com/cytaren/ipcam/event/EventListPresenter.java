package com.cytaren.ipcam.event;

import java.util.Collection;

/**
 * Connects EventManager to the list view. It receives manager callbacks and forwards event
 * callbacks to one optional listener.
 */
public class EventListPresenter
    implements EventListener, StateListener, EventOptionCallback
{
	private EventListener   listener;
	private EventManager        eventManager;
	private NotificationListView listView;

	public EventListPresenter(EventManager eventmanager, NotificationListView notificationlistview)
	{
		eventManager = eventmanager;
		listView = notificationlistview;
		// Registers this one object both as an event listener and as a state listener.
		eventManager.addListeners(this, this);
		listView.setPagingController(this);
	}

	/**
	 * After this call, the forwarding callbacks below are ignored until setListener is called
	 * again.
	 */
	public void detachListener()
	{
		listener = null;
	}

	@Override
	public void onFilterChanged(int i)
	{
		if (listener != null)
		{
			listener.onFilterChanged(i);
		}

	}

	public void setListener(EventListener eventlistener)
	{
		listener = eventlistener;
	}

	public void replaceEvents(Collection collection)
	{
		eventManager.replaceEvents(collection);
	}

	public void setLoadingEnabled(boolean flag)
	{
		listView.setLoadMoreEnabled(flag);
	}

	public void clearEvents()
	{
		// Empties the manager's shared list directly, so no listener is notified.
		eventManager.getEvents().clear();
	}

	public void appendEvents(Collection collection)
	{
		eventManager.appendEvents(collection);
	}

	@Override
	public void onEventsReplaced( boolean flag)
	{
		if (listener != null)
		{
			listener.onEventsReplaced(flag);
		}
	}

	public void loadUnreadCount()
	{
		eventManager.loadUnreadCount();
	}

	@Override
	public void onEventsAppended(boolean flag)
	{
		if (listener != null)
		{
			listener.onEventsAppended(flag);
		}
	}

	public void showContent()
	{
		listView.resetLoadingState();
	}

	public void hideContent()
	{
		listView.showScrollBar();
	}

	public void showLoading()
	{
		listView.hideScrollBar();
	}

	@Override
	public void onRefreshStart()
	{
		listView.showHeader();
	}

	@Override
	public void onRefreshFinish()
	{
		listView.hideHeader();
	}

	@Override
	public void onUpdateStart()
	{
		listView.showFooter();
	}

	@Override
	public void onUpdateFinish()
	{
		listView.hideFooter();
	}

	@Override
	public void onDataChanged()
	{
		if (listener != null)
		{
			listener.onDataChanged();
		}
	}

	/**
	 * Selecting an option reloads the list from the start.
	 */
	@Override
	public void onOptionSelected()
	{
		eventManager.refresh();
	}

	/**
	 * Dismissing loads the next page.
	 */
	@Override
	public void onDismissed()
	{
		eventManager.loadMore();
	}
}
