package com.cytaren.ipcam.zeroconfig;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 *  broadcast receiver for listening bluetooth state changes
 */
class BluetoothStateReceiver extends BroadcastReceiver {

    final BleScanFragment fragment;

    BluetoothStateReceiver(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates the intent filter for bluetooth state changes
     *
     * @return the intent filter
     */
    public IntentFilter createIntentFilter() {
        // Only state changes are registered, so onReceive does not check the action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onReceive()", "onReceive , action = " + action);

        // -1 is the value when the extra is missing, and it matches no case.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        // STATE_OFF posts message 56 to the fragment's UI handler and asks for Bluetooth to be
        // enabled again.
        switch (state) {
            case BluetoothAdapter.STATE_OFF: // ignore for all states except off
                fragment.uiHandler.sendEmptyMessage(56);
                fragment.bleController.requestEnable();
                break;
        }
    }
}
