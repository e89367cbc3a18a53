/*
 * Receives the device's message text and a pair result code for an address.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

public abstract interface PairListener
{
	public abstract void onMessage(String paramString);

	public abstract void onPairResult(String paramString, int paramInt);
}
