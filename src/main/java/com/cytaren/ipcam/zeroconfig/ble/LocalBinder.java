/*
 * Binder returned to in-process clients so they can reach the BluetoothLeService instance
 * directly.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.os.Binder;

public class LocalBinder extends Binder {
    final BluetoothLeService service;

    public LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    BluetoothLeService getService() {
        return this.service;
    }
}
