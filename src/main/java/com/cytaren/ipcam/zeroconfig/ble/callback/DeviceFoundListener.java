/*
 * Reports each device found during a scan, then the end of the scan.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface DeviceFoundListener
{
    void onDeviceFound(BluetoothDevice d);
    void onScanEnd();
}
