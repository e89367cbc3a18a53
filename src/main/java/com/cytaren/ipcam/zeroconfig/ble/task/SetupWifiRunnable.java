/*
 * Worker-thread start of SetupWifiTask: arms the 30-second timeout, then passes the target string
 * to setTimeZone().
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

class SetupWifiRunnable implements Runnable {
	final SetupWifiTask owner;

	SetupWifiRunnable(SetupWifiTask paramo) {
		this.owner = paramo;
	}

	@Override
	public void run() {
		this.owner.startTimer(this.owner.timeoutSeconds);
		this.owner.bleManager.setTimeZone(this.owner.target);
	}
}
