/*
 * Checked exception with the same message as SoapErrorException, so only its type tells them
 * apart.
 */
package com.cytaren.ipcam.soap;

public class SoapGenericErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapGenericErrorException() {

        super("SoapError Exception");

    }

}
