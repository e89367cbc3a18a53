/*
 * A single value, Write, with no fields or methods.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * Operations GattManager performs on the camera's characteristic.
 */
public enum GattOperation {
    Write
}
