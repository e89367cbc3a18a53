/*
 * Fills in and clears BleManager.bleService as the bound BluetoothLeService connects and
 * disconnects, writing the manager's field directly.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

class BleServiceConnection implements ServiceConnection{

    final BleManager manager;

    BleServiceConnection(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onServiceConnected()", "BLE Service Connected");
        // The cast only works for an in-process bind that returns a LocalBinder. The service is
        // stored even when initialize2() fails; that failure is only logged.
        this.manager.bleService = ((LocalBinder) service).getService();
        if (!this.manager.bleService.initialize2()) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onServiceConnected()","Unable to initialize Bluetooth!!!");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The system calls this when the service's process is lost, not after unbindService. Until
        // it reconnects, the BleManager methods that check bleService do nothing.
        this.manager.bleService = null;
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onServiceDisconnected()","BLE Service disconnected");
    }
}
