/*
 * action and transactionId are fixed at construction, while payload stays public and can be
 * replaced.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * One command sent to the camera, kept to match replies by transaction id. payload holds the data
 * to send, and then the data received for it.
 */
public class BlePacket {
    public final BleAction action;
    public final int transactionId;
    public byte[] payload;

    public BlePacket(BleAction action, int transactionId) {
        // The two-argument form leaves payload null until data is assigned.
        this(action, transactionId, null);
    }

    public BlePacket(BleAction action, int transactionId, byte[] payload) {
        this.action = action;
        this.transactionId = transactionId;
        this.payload = payload;
    }
}
