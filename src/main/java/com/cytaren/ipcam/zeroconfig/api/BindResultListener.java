/*
 * One-method callback; IsBindDeviceTask calls it on the UI thread with the status.
 */
package com.cytaren.ipcam.zeroconfig.api;

/**
 * Receives the binding state of a camera: 1 bound to another account, 2 bound to this account, 3
 * not bound. 0 means the lookup failed.
 */
public interface BindResultListener {
	void onResult(int status);
}
