/*
 * Three values with no fields, ordered START, SELF, END as the transfer runs.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * Phases of a data-out transfer framed by PacketEncoder2: start (type 9), data (type 10) and end
 * (type 12).
 */
public enum TransferPhase {
    START,
    SELF,
    END
}
