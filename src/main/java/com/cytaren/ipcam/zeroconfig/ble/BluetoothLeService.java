/*
 * Bound Android service that wraps one BluetoothGatt. Callers bind, call initialize2 to get the
 * adapter, then call connect2 with an address. Until the adapter and the gatt both exist, every
 * other GATT method does nothing or returns false or null. GattCallback reports connection and
 * characteristic events back through broadcastAction and broadcastUpdate. deviceAddress keeps the
 * last address, so a repeat connect2 reuses the same gatt, and unbinding closes it.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

import java.util.List;

/**
 * Holds the GATT connection to one camera. GattCallback turns its events into the
 * "com.example.bluetooth.le.ACTION_*" broadcasts that BleEventReceiver listens for; characteristic
 * bytes travel under EXTRA_DATA.
 */
public class BluetoothLeService extends Service {
    /**
     * Intent extra key for the raw characteristic bytes; a receiver reads them with
     * getByteArrayExtra.
     */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    /**
     * Null until connect2 creates it and again after close; each GATT method checks it before use.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Within this class only connect2 writes this field, always setting STATE_CONNECTING.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * onBind returns this same binder to every client.
     */
    private final IBinder binder = new LocalBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The connection is released when the last client unbinds.
        close();
        return super.onUnbind(intent);
    }

    void broadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // getValue holds the bytes last read, notified or set on the characteristic; they travel
        // as a byte array.
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        sendBroadcast(intent);
    }

    /**
     * Returns false when the device has no Bluetooth adapter.
     */
    public boolean initialize2() {
        // The manager is fetched once and kept. Later calls reuse it but fetch the adapter again.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                BleFlowLogger.logError(getClass().getSimpleName(), "initialize()", "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            BleFlowLogger.logError(getClass().getSimpleName(), "initialize()", "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * The result arrives asynchronously through GattCallback. An open connection to the same
     * address is reused.
     */
    public boolean connect2(String address) {
        // Returns false before initialize2 has succeeded or when no address is given.
        if (bluetoothAdapter == null || address == null) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "connect()", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Reuse path: same address with a gatt still open. If connect() returns false,
        // connectionState stays unchanged.
        if (address.equals(deviceAddress) && bluetoothGatt != null) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "connect()", "Trying to use an existing bluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            }
            return false;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address, and this method
        // does not catch it.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "connect()", "Device not found. Unable to connect.");
            return false;
        }
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // appear.
        bluetoothGatt = device.connectGatt(this, false, new GattCallback(this));
        BleFlowLogger.logDebug(getClass().getSimpleName(), "connect()", "Trying to create a new connection.");
        // Set after connectGatt, so the next call with this address takes the reuse path above.
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // disconnect keeps the gatt object, so connect2 with the same address can reconnect it;
        // close releases it.
        bluetoothGatt.disconnect();
    }

    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        // Nulling the field makes every GATT method a no-op. connect2 must then build a new gatt,
        // even for the same address.
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * The value arrives in onCharacteristicRead.
     */
    public void readCharacteristic2(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // The boolean from readCharacteristic, false when the read cannot start, is discarded.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Sends the characteristic's stored value.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return false;
        }
        // The value must be set on the characteristic before this call. False means the write
        // could not be started.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification2(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // Only enables local delivery in the Android stack; any client configuration descriptor
        // write is a separate step.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * Valid only after service discovery has finished.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before connect2 or after close; the list is empty until service discovery has run.
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }
}
