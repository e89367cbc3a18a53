/*
 * Runs as the timer that BleManager.startScan posts: it stops the LE scan, then reports the end of
 * the scan to the listener.
 */
package com.cytaren.ipcam.zeroconfig.ble;

class ScanStopTask implements Runnable{

    final BleManager manager;

    ScanStopTask(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.bluetoothAdapter.stopLeScan(manager.scanCallback);
        this.manager.notifyScanFinished();
    }
}
