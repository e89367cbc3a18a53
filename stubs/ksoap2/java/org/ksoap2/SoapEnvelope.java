// Stand-in for the ksoap2-android SOAP client (not served by any registry): the envelope base.
// It holds the SOAP version, the outgoing body and the parsed answer; the serialization envelope
// writes and reads the XML.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	public int version;
	/** The request body, set by setOutputSoapObject. */
	public Object bodyOut;
	/** The first element of the answer's Body: a SoapObject, or a SoapFault. */
	public Object bodyIn;
	/** Kept as the callers set it; requests are always written in UTF-8. */
	public String encodingStyle;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request envelope as XML text. */
	public abstract String toXml();

	/** Reads an answer envelope into bodyIn. */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
