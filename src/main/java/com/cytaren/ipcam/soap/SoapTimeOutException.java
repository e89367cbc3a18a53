/*
 * Checked exception with no cause and the fixed message "SoapTimeOut Exception".
 */
package com.cytaren.ipcam.soap;

public class SoapTimeOutException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapTimeOutException() {

        super("SoapTimeOut Exception");

    }

}
