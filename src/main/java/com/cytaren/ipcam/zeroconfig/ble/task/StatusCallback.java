/*
 * Reports a status code; ConnectTask sends 1 on failure or timeout.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

public abstract interface StatusCallback
{
	public abstract void onStatus(int paramInt);
}
