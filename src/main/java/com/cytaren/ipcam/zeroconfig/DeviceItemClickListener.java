/*
 * Starts BLE pairing with the device tapped in a BleScanFragment's list, writing its state
 * straight into the fragment's fields. Taps are ignored while a scan runs. Otherwise any earlier
 * pairing task is torn down before a new PairDeviceTask is created and started.
 */
package com.cytaren.ipcam.zeroconfig;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.zeroconfig.ble.task.PairDeviceTask;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final BleScanFragment fragment;

    DeviceItemClickListener(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.scanning) {
            return;
        }

        // Resets the retry counter so that each new selection starts its own run of pairing
        // attempts.
        fragment.pairRetryCount = 0;

        if (fragment.pairTask != null) { // stop pairing
            fragment.pairTask.cancelTimer();
            fragment.pairTask.removeListener();
            fragment.pairTask.stop();
        }

        // Message 55 carries the tapped list position as arg1 for the fragment's handler.
        fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(55,
                position, 0));   // update selected item
        fragment.setupButton.setEnabled(false); // disable setup btn
        BluetoothDevice dev = (BluetoothDevice) parent.getItemAtPosition(position);
        fragment.selectedDevice = dev;
        BleFlowLogger.logDebug(getClass().getSimpleName(), "initListeners", "Find getAddress " + dev.getAddress());
        fragment.pairing = true;

        fragment.pairTask = new PairDeviceTask(fragment.bleController, dev, fragment.pairListener);
        fragment.pairTask.startPair(); // start Pairing

    }
}
