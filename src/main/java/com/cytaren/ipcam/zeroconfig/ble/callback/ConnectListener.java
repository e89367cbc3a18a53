/*
 * Receives a text message plus ack, commit and close outcomes from the device link; PairDeviceTask
 * implements it.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface ConnectListener
{
	public abstract void onMessage(String paramString);

	public abstract void onAck(boolean paramBoolean);

	public abstract void onCommit(boolean paramBoolean);

	public abstract void onClose(boolean paramBoolean);
}
