package com.cytaren.ipcam.event;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

/**
 * Loads the unread count on a worker thread using the current filter, then publishes it on the UI
 * thread.
 */
class UnreadCountTask extends AsyncTask
{
	final EventManager manager;

	UnreadCountTask(EventManager eventmanager)
	{
		manager = eventmanager;
	}

	protected Integer fetchUnreadCount(String as[])
	{
		String s = manager.getFilterName(manager.getFilterType());
		return Integer.valueOf(manager.queryUnreadCount(s));
	}

	/**
	 * Runs on the UI thread. It stores the count in pageIndex before notifying, so listeners read
	 * the new value.
	 */
	protected void onUnreadCountLoaded(Integer integer)
	{
		Logger.debug(manager.getTaskName(), (new StringBuilder("NotReadCount : ")).append(integer).toString());
		manager.setPageIndex(integer.intValue());
		manager.notifyDataChanged();
		super.onPostExecute(integer);
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		// The raw AsyncTask passes an Object array, so any caller's parameters must be strings.
		return fetchUnreadCount((String[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onUnreadCountLoaded((Integer)obj);

	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

}
