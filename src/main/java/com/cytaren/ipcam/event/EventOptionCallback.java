/*
 * Declares two void, no-argument callbacks: one for a selected option, one for a dismissal.
 */
package com.cytaren.ipcam.event;

public interface EventOptionCallback {
	public void onOptionSelected();
	public void onDismissed();
}
