/*
 * Callback receiving the video's zoom, rounded to one decimal place.
 */
package com.cytaren.ipcam.widget;

public interface ZoomChangeListener {
	void onZoomChanged(double zoomChanged);
}
