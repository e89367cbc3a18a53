// Stand-in for the ksoap2-android SOAP client (not served by any registry): a SOAP 1.1 Fault
// answered by the service. It is stored in envelope.bodyIn and thrown by getResponse().
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public final String faultcode;
	public final String faultstring;
	/**
	 * Plain text here; in ksoap2 detail is an XML Node.
	 */
	public final String detail;

	public SoapFault(String faultcode, String faultstring, String detail) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' detail: " + detail;
	}
}
