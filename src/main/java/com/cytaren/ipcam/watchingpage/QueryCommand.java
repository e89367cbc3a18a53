/*
 * Two values with no fields; the same names open SdCardCommand and CheckState.
 */
package com.cytaren.ipcam.watchingpage;

/**
 * Commands of BatteryQuery: check the status now, or query again later.
 */
enum QueryCommand {
    CHECKSTATUS, REQUERY
}
