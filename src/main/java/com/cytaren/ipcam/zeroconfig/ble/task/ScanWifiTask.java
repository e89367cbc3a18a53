/*
 * Drives a Wi-Fi scan on the device as a chain of steps, each guarded by the timer. start() posts
 * ScanRunnable, which calls openWifi(); a successful onStart() starts the AP scan, a successful
 * onStop() begins SCANWIFI polling, and a positive poll result requests the AP list under a
 * 30-second timer. The list arrives in onScanResults() and goes to the ScanResultListener; a
 * failure or timeout stops the poller and reports status 2.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.cytaren.ipcam.zeroconfig.ble.WifiScanResult;
import com.cytaren.ipcam.zeroconfig.ble.callback.ScanListener;

import java.util.ArrayList;

public class ScanWifiTask extends TimedTask implements ScanListener,
		ConnectStatusListener {
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAIL = 2;
	private PollingStatusTask poller;
	/**
	 * Replaced whole by each result's wifiList; the callback is handed this same list object.
	 */
	public ArrayList scanResults = new ArrayList();
	private boolean interrupted = false;
	final AbilityBleController bleManager;
	private final ScanResultListener callback;
	/**
	 * Seconds allowed for the AP list after polling succeeds, in place of the default 10.
	 */
	private final int timeoutSeconds3 = 30;

	public ScanWifiTask(AbilityBleController paramAbilityBleController, ScanResultListener paramm) {
		this.bleManager = paramAbilityBleController;
		this.callback = paramm;
		// Registering here routes the controller's scan callbacks to this task.
		this.bleManager.setScanListener(this);
	}

	private void notifyFailure() {
		// Stopping the poller first suppresses any late poll result, so failure is reported once.
		if (this.poller != null) {
			this.poller.stop();
			this.poller = null;
		}
		if (this.callback != null)
			this.callback.onStatus(2);
	}

	private void notifyResults() {
		if (this.callback != null)
			this.callback.onResults(this.scanResults);
	}

	@Override
	public void stop() {
		if (this.poller != null) {
			this.poller.stop();
			this.poller = null;
		}
		super.stop();
	}

	@Override
	public void onScanResults(WifiScanResult paramWifiScanResult) {
		BleFlowLogger.logDebug(getClass()
				.getSimpleName(), "OnGetScanWifiAPList()", "ScanResults = "
				+ paramWifiScanResult);

		if (!this.interrupted) {
			this.scanResults = paramWifiScanResult.wifiList;
			notifyResults();
		}
	}

	@Override
	public void onStart(boolean success) {
		if (handleResult(success)) {
			startTimer(timeoutSeconds);
			this.bleManager.startScanWifiAP();
		}
	}

	@Override
	protected void onTimeout() {
		notifyFailure();
	}

	@Override
	public void onStop(boolean success) {
		if (handleResult(success)) {
			// An existing poller is reused; a new one is built on first use or after a failure
			// cleared it.
			if (this.poller == null)
				this.poller = new PollingStatusTask(this, this.bleManager);
			this.poller.startPolling(PollType.SCANWIFI);
		}
	}

	@Override
	protected void onFailure() {
		notifyFailure();
	}

	@Override
	public void onDone(boolean paramBoolean) {

		BleFlowLogger.logDebug(getClass().getSimpleName(),
				"OnGetScanWifiAPList()", "interupt = " + this.interrupted + " ; isSuccess = " + paramBoolean);

		// Only cancels the timer or sends failure to onFailure(); the list itself is delivered by
		// onScanResults().
		handleResult(paramBoolean);
	}

	@Override
	public void cancelTimer() {
		super.cancelTimer();
	}

	public void start() {
		super.workerHandler.post(new ScanRunnable(this));
	}

	@Override
	public void onConnectResult(boolean success) {
		// The poller stops itself right after this returns, so from then on only the 30-second
		// timer guards the list request.
		if (success) {
			this.bleManager.getScanWifiAPList();
			startTimer(this.timeoutSeconds3);
		} else {
			notifyFailure();
		}
	}
}
