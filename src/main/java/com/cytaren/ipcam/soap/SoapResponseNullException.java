/*
 * Checked exception that carries only the fixed message "SoapResponseNull Exception".
 */
package com.cytaren.ipcam.soap;

public class SoapResponseNullException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapResponseNullException() {

        super("SoapResponseNull Exception");

    }

}
