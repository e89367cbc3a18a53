/*
 * Handles each LE scan result by removing any bond with that device, then passing the device to
 * the manager's DeviceFoundListener.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

class ScanCallback implements BluetoothAdapter.LeScanCallback {

    final BleManager manager;
    ScanCallback(BleManager manager) {
        this.manager = manager;
    }
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onLeScan()", "scan a new device and call unpairDevice()");
        // The unbond runs before the listener sees the device. It is attempted by reflection for
        // every result, bonded or not, and failures are only logged.
        this.manager.unpairDevice2(device);
        this.manager.notifyDeviceFound(device);
    }
}
