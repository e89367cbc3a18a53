/*
 * Reports a step's outcome as success or failure, each with a flag.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface BooleanResultListener
{
	public abstract void onSuccess(boolean paramBoolean);

	public abstract void onFailure(boolean paramBoolean);
}
