/*
 * Worker-thread start of ScanWifiTask: arms the timeout, then asks the controller to open Wi-Fi.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

class ScanRunnable implements Runnable {
	final ScanWifiTask owner;

	ScanRunnable(ScanWifiTask paramm) {
		this.owner = paramm;
	}

	@Override
	public void run() {
		this.owner.startTimer(this.owner.timeoutSeconds);
		this.owner.bleManager.openWifi();
	}
}
