package com.cytaren.ipcam.event;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

import java.util.Collection;

/**
 * Fetches the next page in the background and appends it on the UI thread.
 */
class LoadMoreTask extends AsyncTask
{
	Collection events;
	final EventManager manager;

	LoadMoreTask(EventManager eventmanager)
	{
		manager = eventmanager;
	}

	protected Boolean fetchMoreEvents(String as[])
	{
		Boolean flag = false;
		events = manager.fetchMoreEvents();
		if (events != null)
		{
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}

	protected void onLoadMoreFinished(final Boolean isSuccess)
	{

		Logger.debug(manager.getTaskName(), "removeFooterView");
		// The page is appended before UPDATEFINISH, so the footer hides after the new rows are
		// added.
		manager.appendEvents(events);
		manager.dispatchState(ListState.UPDATEFINISH);
		super.onPostExecute(isSuccess);
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return fetchMoreEvents((String[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onLoadMoreFinished((Boolean)obj);
	}

	@Override
	protected void onPreExecute()
	{
		// Runs on the UI thread before the fetch, so the footer shows first.
		manager.dispatchState(ListState.UPDATESTART);
		super.onPreExecute();
	}

}
