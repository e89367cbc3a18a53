/*
 * Turns the GATT broadcasts listed in createFilter into calls on one BleDataCallback. onReceive
 * compares the intent action against each string and logs it. For the three data actions it reads
 * the byte array under the EXTRA_DATA key and logs it as hex before handing it on. The listener is
 * held in a single field that setListener replaces and clearListener empties; while it is null
 * every broadcast is only logged. BleManager owns one instance, registers it with the filter from
 * createFilter and sets the listener through setReceiverListener.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.callback.BleDataCallback;

public class BleEventReceiver  extends BroadcastReceiver {

    /**
     * Holds only one listener at a time; a second setListener replaces the first rather than
     * adding to it.
     */
    private BleDataCallback listener = null;

    /**
     * Builds a new filter on each call with exactly the six actions onReceive checks. An action
     * added to onReceive must also be added here, or it is never delivered.
     */
    public IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE");
        filter.addAction("com.example.bluetooth.le.ACTION_READ_DATA_AVAILABLE");
        return filter;
    }

    public void setListener(BleDataCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action that matches none of the six strings falls through with no log and no
        // callback.
        final String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_GATT_CONNECTED");
            if (listener != null) {
                this.listener.onConnected();
            }
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_GATT_DISCONNECTED");
            if (listener != null) {
                this.listener.onDisconnected();
            }
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_GATT_SERVICES_DISCOVERED");
            if (listener != null) {
                this.listener.onError();
            }

        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            // For all three data actions the payload arrives as a byte-array extra under the same
            // EXTRA_DATA key.
            byte[] data = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_DATA_AVAILABLE ; Data = " + BytesUtil.toHexString(data));
            if (listener != null) {
                this.listener.onData(data);
            }
        } else if ("com.example.bluetooth.le.ACTION_DATA_WRITE".equals(action)) {
            byte[] data = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_DATA_WRITE ; Data = " + BytesUtil.toHexString(data));
            if (listener != null) {
                this.listener.onNotify(data);
            }
        } else if ("com.example.bluetooth.le.ACTION_READ_DATA_AVAILABLE".equals(action)) {
            byte[] data = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
            BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "ACTION_READ_DATA_AVAILABLE ; Data = " + BytesUtil.toHexString(data));
            if (listener != null) {
                this.listener.onWrite(data);
            }
        }
    }
}
