/*
 * Three values with no fields, ordered MOTION, LIVE, FULLFUNCTION.
 */
package com.cytaren.ipcam.setting.cameraconfig;

/**
 * The three battery mode choices of the dialog; BatteryModeSetting turns each into a mode id.
 */
public enum BatteryMode {
    MOTION, LIVE, FULLFUNCTION
}
