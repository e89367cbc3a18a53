/*
 * Receives the Wi-Fi scan list, or a status code, 2 from ScanWifiTask on failure.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import java.util.ArrayList;

public abstract interface ScanResultListener {
	public abstract void onResults(ArrayList paramArrayList);

	public abstract void onStatus(int paramInt);
}
