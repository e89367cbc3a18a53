/*
 * Receives four string values, one callback each: SSID, password, device name and token.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface StringFieldListener
{
	public abstract void onSsid(String paramString);

	public abstract void onPassword(String paramString);

	public abstract void onDeviceName(String paramString);

	public abstract void onToken(String paramString);
}
