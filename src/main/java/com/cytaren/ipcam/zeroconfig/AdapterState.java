/*
 * Holds which row is selected and its pairing state; row 0 starts selected in NONE, which draws
 * like any unselected row.
 */
package com.cytaren.ipcam.zeroconfig;

class AdapterState {
    public int selectedIndex;
    public PairState pairState;
    final BleDeviceAdapter owner;

    AdapterState(BleDeviceAdapter owner) {
        this.owner = owner;
        this.selectedIndex = 0;
        this.pairState = PairState.NONE;
    }
}
