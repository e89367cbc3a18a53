/*
 * Reports a step outcome as an integer code; SetupWifiTask sends 1 for success and 2 for failure.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

public abstract interface ResultCallback {
	public abstract void onResult(int paramInt);
}
