/*
 * Sends Wi-Fi settings to the device and waits for it to join the AP. start() posts
 * SetupWifiRunnable, which passes the target to setTimeZone(); a successful onBegin() hands the
 * DeviceInfo to startConnectingAP() under a new timer, and a successful onEnd() starts CONNECTAP
 * polling. A positive poll result or a successful onCloseResult() reports 1 to the ResultCallback,
 * while failures and timeouts stop the poller and report 2.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.cytaren.ipcam.zeroconfig.ble.DeviceInfo;
import com.cytaren.ipcam.zeroconfig.ble.callback.StepListener;

public class SetupWifiTask extends TimedTask implements StepListener, ConnectStatusListener
{
	public static final int STEP_SUCCESS = 1;
	public static final int STEP_FAIL = 2;
	private PollingStatusTask poller;
	final AbilityBleController bleManager;
	private final ResultCallback callback;
	private final DeviceInfo wifiConfig;
	final String target;

	public SetupWifiTask(AbilityBleController bleManager, ResultCallback callback, DeviceInfo wifiConfig,
			String target)
	{
		this.bleManager = bleManager;
		this.callback = callback;
		this.wifiConfig = wifiConfig;
		this.target = target;
		// Replaces the base default of 10 seconds; each timer this task arms uses it.
		super.timeoutSeconds = 30;
		// Registering here routes the controller's begin and end step results to this task.
		this.bleManager.setStateListener(this);
	}

	private void notifyFailure()
	{
		if (poller != null)
		{
			poller.stop();
			poller = null;
		}
		if (callback != null)
			callback.onResult(STEP_FAIL);
	}

	private void notifySuccess()
	{
		if (callback != null)
			callback.onResult(STEP_SUCCESS);
	}

	@Override
	public void stop()
	{
		if (poller != null)
		{
			poller.stop();
			poller = null;
		}
		super.stop();
	}

	@Override
	public void onBegin(boolean success)
	{
		if (handleResult(success))
		{
			bleManager.startConnectingAP(wifiConfig);
			startTimer(timeoutSeconds);
		}
	}

	@Override
	protected void onTimeout()
	{
		notifyFailure();
	}

	@Override
	public void onEnd(boolean success)
	{
		// The poller is built before the result check, so it exists even when the end step failed;
		// notifyFailure() then stops and clears it.
		if (poller == null)
			poller = new PollingStatusTask(this, bleManager);
		if (handleResult(success))
			poller.startPolling(PollType.CONNECTAP);
	}

	@Override
	protected void onFailure()
	{
		notifyFailure();
	}

	public void onCloseResult(boolean result)
	{
		if (handleResult(result))
		{
			// The callback hears of success before the session close is requested.
			notifySuccess();
			bleManager.closeSession();
		}
		else
			notifyFailure();
	}

	@Override
	public void cancelTimer()
	{
		super.cancelTimer();
	}

	public void onSessionClosed(boolean result)
	{
		BleFlowLogger
				.logDebug(getClass().getSimpleName(), "OnCloseSession()", " isSuccess = " + result);

	}

	public void start()
	{
		this.workerHandler.post(new SetupWifiRunnable(this));
	}

	@Override
	public void onConnectResult(boolean success)
	{
		// The poll outcome maps straight to STEP_SUCCESS, or to STEP_FAIL through notifyFailure(),
		// which also drops the poller.
		if (success)
			notifySuccess();
		else
			notifyFailure();
	}
}
