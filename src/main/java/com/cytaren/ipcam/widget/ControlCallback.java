/*
 * Callbacks for showing and hiding a control, plus a query of its visibility.
 */
package com.cytaren.ipcam.widget;

public interface ControlCallback {
	
	void onShow();
	
	void onHide();
	
	boolean isShowing();
}
