/*
 * Callback that receives the checked state a switch changes to.
 */
package com.cytaren.ipcam.widget;

public interface CheckedChangeListener {

	void onCheckedChanged(boolean toChecked);
}
