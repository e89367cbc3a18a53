/*
 * Receives Wi-Fi scan events: the result list, plus success flags for start, stop and done;
 * ScanWifiTask builds its step chain on them.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

import com.cytaren.ipcam.zeroconfig.ble.WifiScanResult;

public abstract interface ScanListener
{
	public abstract void onScanResults(WifiScanResult paramWifiScanResult);

	public abstract void onStart(boolean paramBoolean);

	public abstract void onStop(boolean paramBoolean);

	public abstract void onDone(boolean paramBoolean);
}
