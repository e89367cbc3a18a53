/*
 * Applies BleScanFragment's posted messages on the main looper, so view and adapter changes run on
 * the UI thread in the order they were posted. It reads and writes the fragment's package-private
 * fields directly, covering the scanning and pairing flags, the adapter and the Setup button.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BleScanHandler extends Handler {
    final BleScanFragment fragment;

    BleScanHandler(BleScanFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case BleScanFragment.MSG_SCAN_START:
                // Ends the list's pull-to-refresh gesture and marks a scan as running, which
                // blocks a second startScan.
                fragment.deviceListView.onScrollDone();
                fragment.scanning = true;
                return;
            case BleScanFragment.MSG_SHOW_SCANNING:
                fragment.updateScanState(ScanState.SCANING);
                return;
            case BleScanFragment.MSG_SCAN_FINISHED:
                // The adapter receives the collected devices only here, at scan end, not while the
                // devices are being found.
                fragment.deviceAdapter.setDevices(fragment.foundDevices);
                fragment.deviceAdapter.notifyDataSetChanged();
                // finishLoading runs only for scans started through startScan, because only those
                // set scanning to true.
                if (fragment.scanning) {
                    fragment.scanning = false;
                    fragment.deviceListView.finishLoading();
                }
                fragment.updateScanState(ScanState.SCANFINISH);
                return;
            case BleScanFragment.MSG_ENABLE_SETUP:
                fragment.setupButton.setEnabled(true);
                fragment.pairing = false;
                fragment.deviceAdapter.markSuccess();
                return;
            case BleScanFragment.MSG_PAIR_FAILED:
                // The cancel message is queued behind this one, so the pair state is reset after
                // the dialog is shown.
                fragment.uiHandler.sendEmptyMessage(BleScanFragment.MSG_CANCEL_PAIRING);
                fragment.showLostConnectionDialog();
                return;
            case BleScanFragment.MSG_ALREADY_BOUND:
                fragment.uiHandler.sendEmptyMessage(BleScanFragment.MSG_CANCEL_PAIRING);
                fragment.showAlreadyBoundDialog();
                return;
            case BleScanFragment.MSG_RESET_LIST:
                fragment.deviceAdapter.clearDevices();
                fragment.deviceAdapter.notifyDataSetChanged();
                return;
            case BleScanFragment.MSG_WRONG_SELECTION:
                fragment.resetPairing();
                fragment.showWrongSelectionDialog();
                return;
            case BleScanFragment.MSG_DEVICE_PAIRING:
                // arg1 carries the row position to mark as pairing in progress.
                fragment.deviceAdapter.setSelected(msg.arg1, PairState.DOING);
                return;
            case BleScanFragment.MSG_CANCEL_PAIRING:
                fragment.resetPairing();
                return;
            default:
                return;
        }
    }
}
