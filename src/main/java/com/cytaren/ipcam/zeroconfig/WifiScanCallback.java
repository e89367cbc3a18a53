package com.cytaren.ipcam.zeroconfig;

/**
 * The fragment's implementation ignores calls while pairing or refreshing.
 */
public interface WifiScanCallback
{
	/**
	 * Starts scanning for Wifi networks.
	 */
	public void startScan();
}
