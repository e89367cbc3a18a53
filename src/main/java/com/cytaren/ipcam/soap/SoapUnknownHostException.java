/*
 * Checked exception with no cause and the fixed message "SoapUnknowHost Exception".
 */
package com.cytaren.ipcam.soap;

public class SoapUnknownHostException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapUnknownHostException() {

        super("SoapUnknowHost Exception");

    }

}
