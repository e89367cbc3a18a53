/*
 * Receives GATT events for BluetoothLeService and passes them on through the service's
 * broadcastUpdate and broadcastAction, using the action strings that BleEventReceiver's filter
 * lists. Connection changes also update the service's connectionState. A new connection
 * immediately starts service discovery, and a successful discovery is announced as
 * ACTION_GATT_SERVICES_DISCOVERED. Failed reads and failed discovery are only logged and produce
 * no broadcast.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

class GattCallback extends BluetoothGattCallback{
    final BluetoothLeService service;

    GattCallback(BluetoothLeService service){
        this.service = service;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onCharacteristicChanged()", "");
        // Fires for notifications from the remote device, which arrive on characteristics whose
        // notification has been enabled.
        this.service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onCharacteristicRead()", "status = GATT_SUCCESS");
            this.service.broadcastUpdate("com.example.bluetooth.le.ACTION_READ_DATA_AVAILABLE", characteristic);
        } else {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onCharacteristicRead()", "status not success,status code = " + status);
        }
    }
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Broadcasts for every status; the status code is only logged.
        this.service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_WRITE", characteristic);
        super.onCharacteristicWrite(gatt, characteristic, status);
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onCharacteristicWrite()","status code = " + status);
    }
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // The state is written before the broadcast, so code reacting to ACTION_GATT_CONNECTED
            // sees STATE_CONNECTED.
            this.service.connectionState = BluetoothProfile.STATE_CONNECTED;
            this.service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            BleFlowLogger.logDebug(getClass().getSimpleName(),"onConnectionStateChange()","receive Connected Broadcast");
            // Attempts to discover services after successful connection.
            boolean started = this.service.bluetoothGatt.discoverServices();
            BleFlowLogger.logDebug(getClass().getSimpleName(),"onConnectionStateChange()","Attempting to discover Services Result = " + started);
            return;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            this.service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            BleFlowLogger.logDebug(getClass().getSimpleName(),"onConnectionStateChange()", "receive Disconnected Broadcast");
            this.service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        }
    }
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onServicesDiscovered()", "status not success,status code = " + status);
        }
    }
}
