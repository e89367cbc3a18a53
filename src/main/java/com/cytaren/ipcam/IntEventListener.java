/*
 * Callback that receives the int events EventDispatcher broadcasts to every registered listener.
 */
package com.cytaren.ipcam;

public interface IntEventListener {
	public void onEvent(int event);
}
