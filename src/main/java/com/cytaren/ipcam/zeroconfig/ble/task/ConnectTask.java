/*
 * Runs a device connect step on the task's worker thread. start() posts ConnectRunnable, which
 * arms the timer and calls restartMoAgent() on the controller. The controller answers through
 * BooleanResultListener: success closes the session, while a failed reply, a command failure or a
 * timeout reports status 1 to the StatusCallback.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.cytaren.ipcam.zeroconfig.ble.callback.BooleanResultListener;

/**
 * 设备连接控制
 *
 */
public class ConnectTask extends TimedTask implements BooleanResultListener
{
	public static final int CONNECT_STEP = 1;
	final AbilityBleController bleManager;
	private final StatusCallback callback;

	public ConnectTask(AbilityBleController paramAbilityBleController,
			StatusCallback paramstatusCallback)
	{
		this.bleManager = paramAbilityBleController;
		this.callback = paramstatusCallback;
		// Registering here means building this task sends the controller's link results to this
		// instance.
		this.bleManager.setLinkListener(this);
	}

	private void notifyFailure()
	{
		if (this.callback != null)
			this.callback.onStatus(1);
	}

	@Override
	public void stop()
	{
		super.stop();
	}

	@Override
	public void onSuccess(boolean paramBoolean)
	{
		// Success does not notify the StatusCallback; it only closes the session.
		this.bleManager.closeSession();
	}

	@Override
	protected void onTimeout()
	{
		notifyFailure();
	}

	@Override
	public void onFailure(boolean paramBoolean)
	{
		handleResult(paramBoolean);
		notifyFailure();
	}

	@Override
	protected void onFailure()
	{
		notifyFailure();
	}

	@Override
	public void cancelTimer()
	{
		super.cancelTimer();
	}

	public void start()
	{
		this.workerHandler.post(new ConnectRunnable(this));
	}
}
