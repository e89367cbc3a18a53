package com.cytaren.ipcam.zeroconfig;

/**
 * Pairing state of the selected row in the device and Wi-Fi lists.
 */
public enum PairState {
    NONE,
    DOING,
    SUCCESS
}
