/*
 * Delivers polled status values; PollingStatusTask stores codes and levels, then acts on flag and
 * enable.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface StatusListener
{
	public abstract void onFlag(boolean paramBoolean);

	public abstract void onCode(int paramInt);

	public abstract void onEnable(boolean paramBoolean);

	public abstract void onLevel(int paramInt);
}
