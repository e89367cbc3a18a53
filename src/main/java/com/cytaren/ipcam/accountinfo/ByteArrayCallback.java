/*
 * Callback type that delivers a received byte array to one method.
 */
package com.cytaren.ipcam.accountinfo;

public abstract interface ByteArrayCallback {
	public abstract void onBytesReceived(byte[] data);
}
