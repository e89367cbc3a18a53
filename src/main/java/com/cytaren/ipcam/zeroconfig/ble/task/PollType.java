/*
 * Enum with only these two values, so code that switches on it must handle both.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

/**
 * What PollRunnable polls: the Wi-Fi connection result or the Wi-Fi scan status.
 */
public enum PollType {
    CONNECTAP,
    SCANWIFI
}
