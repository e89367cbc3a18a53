/*
 * Runnable posted through the zoom view's handler that calls applyLayout.
 */
package com.cytaren.ipcam.widget;

class LayoutUpdater implements Runnable {
	final ZoomVideoView view;

	LayoutUpdater(ZoomVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.applyLayout();
	}
}
