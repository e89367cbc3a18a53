/*
 * Worker-thread start of ConnectTask: arms the timeout, then calls restartMoAgent(), so a reply
 * that never comes still ends in onTimeout().
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

class ConnectRunnable implements Runnable {
	final ConnectTask owner;

	ConnectRunnable(ConnectTask paramd) {
		this.owner = paramd;
	}

	@Override
	public void run() {
		this.owner.startTimer(this.owner.timeoutSeconds);
		this.owner.bleManager.restartMoAgent();
	}
}
