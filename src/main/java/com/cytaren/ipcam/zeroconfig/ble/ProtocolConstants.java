package com.cytaren.ipcam.zeroconfig.ble;

/**
 * Protocol counters shared by all controllers.
 */
public class ProtocolConstants {
    /**
     * Last transaction id used. It is raised before each command is sent.
     */
    public static int magicNumber = 0;
}
