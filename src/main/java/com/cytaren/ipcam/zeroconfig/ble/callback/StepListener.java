/*
 * Reports whether a step's begin and end phases succeeded.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface StepListener
{
	public abstract void onBegin(boolean paramBoolean);

	public abstract void onEnd(boolean paramBoolean);
}
