/*
 * Callback receiving a changed flag and left, top, right, bottom edges.
 */
package com.cytaren.ipcam.widget;

public interface ViewportListener {
	
	void onViewportChanged(boolean changed, int l, int t, int r, int b);
}
