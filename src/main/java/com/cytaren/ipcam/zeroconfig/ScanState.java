package com.cytaren.ipcam.zeroconfig;

/**
 * Whether a scan screen shows its scanning view or its result view.
 */
public enum ScanState {
    SCANING,
    SCANFINISH
}
