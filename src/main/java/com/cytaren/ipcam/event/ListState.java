/*
 * Each START value pairs with a FINISH value for the same action.
 */
package com.cytaren.ipcam.event;

/**
 * Start and finish of a refresh or load-more, dispatched by EventManager to its StateListeners.
 */
public enum ListState
{
	REFRESHSTART,
	REFRESHFINISH,
	UPDATESTART,
	UPDATEFINISH
}
