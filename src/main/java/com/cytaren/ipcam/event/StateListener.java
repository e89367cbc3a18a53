package com.cytaren.ipcam.event;

/**
 * Start and finish of a refresh or load-more, used to show and hide the header or footer.
 */
public interface StateListener
{
	public  void onRefreshStart();
	public  void onRefreshFinish();
	public  void onUpdateStart();
	public  void onUpdateFinish();
}
