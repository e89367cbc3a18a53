/*
 * Pairs with a chosen BLE device and reports its bind state. startPair() waits 3 seconds, then
 * StartPairRunnable closes any connection, sleeps, arms the timer and connects directly by
 * address. The controller then calls back through ConnectListener: a true ack opens the session, a
 * successful commit asks for the device UUID, and a message is forwarded and checked with
 * IsBindDeviceTask, whose answer CheckBindCallback maps onto a result code. Timeouts and command
 * failures close the connection and report code 2.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import android.bluetooth.BluetoothDevice;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.api.IsBindDeviceTask;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.cytaren.ipcam.zeroconfig.ble.callback.ConnectListener;

public class PairDeviceTask extends TimedTask implements
		ConnectListener {
	public static final int STATUS_UNBOUND = 1;
	public static final int STATUS_BOUND_SELF = 2;
	public static final int STATUS_BOUND_OTHER = 3;
	public static final int STATUS_FAILED = 4;
	final AbilityBleController bleManager;
	final BluetoothDevice device;
	/**
	 * Seconds allowed for each wait in pairing; StartPairRunnable, a true ack and a successful
	 * commit each re-arm the timer with it.
	 */
	int timeoutSeconds2 = 15;
	private PairListener listener;

	public PairDeviceTask(AbilityBleController bleManager,
			BluetoothDevice bluetoothdevice, PairListener listener) {
		this.bleManager = bleManager;
		this.device = bluetoothdevice;
		this.listener = listener;
		// Registering here routes the controller's ack, commit, message and close events to this
		// task.
		this.bleManager.setDeviceListener(this);
	}

	private void checkDeviceBind(String paramString) {
		// Looks up the bind state for the received string; CheckBindCallback calls back into the
		// notify methods below with the answer.
		IsBindDeviceTask localIsBindDeviceTask = new IsBindDeviceTask(paramString);
		localIsBindDeviceTask.setListener(new CheckBindCallback(this));
		localIsBindDeviceTask.execute();
	}

	private void notifyName(String paramString) {
		if (this.listener != null)
			this.listener.onMessage(paramString);
	}

	/**
	 * Reports code 4 and closes the connection; reached from the bound-to-self lookup and also
	 * from a false ack.
	 */
	final void notifyBoundSelf() {
		if (this.listener != null)
			this.listener.onPairResult(this.device.getAddress(), 4);
		this.bleManager.closeConnection();
	}

	/**
	 * Closes first, then reports code 2; shared by timeout and command failure.
	 */
	private void notifyTimeout() {
		this.bleManager.closeConnection();
		if (this.listener != null)
			this.listener.onPairResult(this.device.getAddress(), 2);
	}

	/**
	 * Reports code 3 and, unlike code 4, leaves the connection open.
	 */
	final void notifyBoundOther() {
		if (this.listener != null)
			this.listener.onPairResult(this.device.getAddress(), 3);
	}

	/**
	 * Reports code 1, also leaving the connection open.
	 */
	final void notifyUnbound() {
		if (this.listener != null)
			this.listener.onPairResult(this.device.getAddress(), 1);
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void onMessage(String paramString) {
		// The timer is cancelled before the timedOut check, so a message arriving after a timeout
		// is ignored instead of forwarded.
		cancelTimer();
		if (!this.timedOut) {
			notifyName(paramString);
			checkDeviceBind(paramString);
		}
	}

	@Override
	public void onAck(boolean paramBoolean) {
		cancelTimer();
		// A true ack restarts the timer and opens the session. A false ack is reported as
		// code 4.
		if (!this.timedOut)
			if (paramBoolean) {
				startTimer(this.timeoutSeconds2);
				this.bleManager.openSession();
			} else {
				notifyBoundSelf();
			}
	}

	@Override
	protected void onTimeout() {
		BleFlowLogger.logDebug(getClass().getSimpleName(), "TimeOutFail()", "");

		notifyTimeout();
	}

	@Override
	public void onCommit(boolean paramBoolean) {
		// handleResult() cancels the timer; on success the timer is re-armed for the UUID request,
		// on a false result onFailure() reports code 2.
		if (handleResult(paramBoolean)) {
			startTimer(this.timeoutSeconds2);
			this.bleManager.getDeviceUUID();
		}
	}

	@Override
	protected void onFailure() {
		BleFlowLogger.logDebug(getClass().getSimpleName(),
				"OnCommandFail()", "");
		notifyTimeout();
	}

	@Override
	public void onClose(boolean paramBoolean) {
		// Only cancels the timer or sends a false result to onFailure(); success does nothing
		// further.
		if (handleResult(paramBoolean))
			;
	}

	@Override
	public void cancelTimer() {
		super.cancelTimer();
	}

	/**
	 * With the listener cleared, every later notify method skips its report.
	 */
	public void removeListener() {
		this.listener = null;
	}

	public void startPair() {
	    // The runnable sleeps another 3 seconds itself, so the direct connect starts about 6
	    // seconds after this call.
	    this.workerHandler.postDelayed(new StartPairRunnable(this), 3000L);
	}
}
