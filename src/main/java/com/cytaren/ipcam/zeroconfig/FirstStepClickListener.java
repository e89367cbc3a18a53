/*
 * Handles the find-camera button on the first setup screen by checking three things in order:
 * network access, then BLE support, then whether Bluetooth is on. Only when all three pass does it
 * register the BLE controller and move to BleScanFragment. A failed check instead shows a dialog
 * or asks for Bluetooth to be enabled.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.AppUtils;

/**
 * Listener for all click event
 */
class FirstStepClickListener implements View.OnClickListener {

    final FirstStepFragment fragment;

    FirstStepClickListener(FirstStepFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btn_find_my_cam:
                // start scanning if network connected
                if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                    if (fragment.bleController.isBleSupported()) {// Device isBLESupport
                        if (fragment.bleController.isBluetoothEnabled()) { // BLE mode is ON
                            // register() is called before the fragment is replaced, which matches
                            // the activity's own path into BleScanFragment.
                            fragment.bleController.register();
                            fragment.replaceFragment(new BleScanFragment(), true);
                        } else {
                            fragment.bleController.requestEnable(); // request enable Bluetooth
                        }
                    } else { // NOT isBLESupport
                        fragment.showBleNotSupportedDialog();
                    }
                } else { // No internet connection
                    fragment.showNoInternetDialog();
                }
                break;

        }
    }
}
