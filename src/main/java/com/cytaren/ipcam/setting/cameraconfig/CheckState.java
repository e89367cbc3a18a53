/*
 * Three values with no fields, ordered CHECKSTATUS, REQUERY, DOOTA.
 */
package com.cytaren.ipcam.setting.cameraconfig;

/**
 * Firmware actions: a one-time status check, a delayed progress poll, or starting the OTA upgrade.
 */
public enum CheckState {
    CHECKSTATUS, REQUERY, DOOTA
}
