/*
 * Worker-thread start of pairing: cancels any running timer, closes the current connection, waits
 * 3 seconds, then arms the pairing timer and connects directly to the device address.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

class StartPairRunnable implements Runnable {
	final PairDeviceTask owner;

	StartPairRunnable(PairDeviceTask paramq) {
		this.owner = paramq;
	}

	@Override
	public void run() {
		this.owner.cancelTimer();
		this.owner.bleManager.closeConnection();
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException localInterruptedException) {
			BleFlowLogger.logError(getClass().getSimpleName(),
					"run() [in PairDeviceTask#startPair()]",
					localInterruptedException.toString());

			return;
		}
		this.owner.startTimer(this.owner.timeoutSeconds2);
		this.owner.bleManager.connectDirect(this.owner.device.getAddress());
	}
}
