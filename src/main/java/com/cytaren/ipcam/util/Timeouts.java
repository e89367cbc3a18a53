/*
 * Holds one shared default timeout, 2000 milliseconds, in a mutable public field.
 */
package com.cytaren.ipcam.util;

public class Timeouts {

    public static int DEFAULT_TIMEOUT_MS = 2000;

}
