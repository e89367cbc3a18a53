/*
 * Checked exception with no cause and the fixed message "SoapError Exception".
 */
package com.cytaren.ipcam.soap;

public class SoapErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapErrorException() {

        super("SoapError Exception");

    }

}
