/*
 * Receives swipe-open and delete-tap events from the email list rows, each tagged with its row
 * position.
 */
package com.cytaren.ipcam.setting;

import com.daimajia.swipe.SwipeLayout;

public interface EmailActionCallback{
	public abstract void onItemOpened(int position, SwipeLayout layout);
	public abstract void onDeleteRequested(int position);
}
