/*
 * Single callback reporting whether a polled scan or connection succeeded.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

public abstract interface ConnectStatusListener {
	public abstract void onConnectResult(boolean paramBoolean);
}
