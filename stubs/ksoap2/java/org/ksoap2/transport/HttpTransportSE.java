// Stand-in for the ksoap2-android SOAP client (not served by any registry): POSTs the envelope to
// the service URL (text/xml, SOAPAction header) with java.net.HttpURLConnection and parses the
// answer into the envelope. The timeout applies to connecting and to each read.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final String url;
	private final int timeout;
	/** true: requestDump and responseDump keep the XML of the last call. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends the request and reads the answer into envelope.bodyIn. A SOAP Fault (HTTP 500) is left
	 * in bodyIn for getResponse() to throw; another HTTP error status throws IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		String request = envelope.toXml();
		byte[] requestData = request.getBytes(UTF8);
		requestDump = debug ? request : null;
		responseDump = null;
		envelope.bodyIn = null;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// No Accept-Encoding header is sent here, unlike ksoap2, which asks for gzip; a gzip
			// answer is still unpacked below.
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			connection.setFixedLengthStreamingMode(requestData.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(requestData);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] answer = new byte[0];
			if (in != null) {
				if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				answer = readAll(in);
			}
			if (debug) {
				responseDump = new String(answer, UTF8);
			}
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED
					&& !(status == HttpURLConnection.HTTP_INTERNAL_ERROR && answer.length > 0)) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			if (answer.length > 0) {
				envelope.parse(new ByteArrayInputStream(answer));
			}
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
