package com.cytaren.ipcam.zeroconfig.ble.task;

/**
 * Pair progress: message text, then a result for a string with an int code.
 */
public abstract interface PairCallback
{
	public abstract void onPairMessage(String paramString);

	public abstract void onPairResult(String paramString, int paramInt);
}
