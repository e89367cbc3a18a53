package com.cytaren.ipcam.event;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

import java.util.Collection;

/**
 * Reloads the first page in the background and replaces the list on the UI thread.
 */
class RefreshTask extends AsyncTask
{
	/**
	 * Written on the worker thread and read in onPostExecute on the UI thread.
	 */
	Collection events;
	final EventManager manager;

	RefreshTask(EventManager eventController)
	{
		manager = eventController;
	}

	protected Boolean fetchLatestEvents(String as[])
	{
		Boolean flag = false;
		events = manager.fetchLatestEvents();
		if (events != null)
		{
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}

	protected void onRefreshFinished(final Boolean isSuccess)
	{
		Logger.debug(manager.getTaskName(), "removeHeaderView");
		// The list is replaced before REFRESHFINISH, so the header hides only after the new data
		// is in place.
		manager.replaceEvents(events);
		manager.dispatchState(ListState.REFRESHFINISH);

		super.onPostExecute(isSuccess);
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return fetchLatestEvents((String[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onRefreshFinished((Boolean)obj);
	}

	@Override
	protected void onPreExecute()
	{
		// Runs on the UI thread before the fetch starts, so the header shows first.
		manager.dispatchState(ListState.REFRESHSTART);
		Logger.debug(manager.getTaskName(), "mHeaderView");
		super.onPreExecute();
	}

}
