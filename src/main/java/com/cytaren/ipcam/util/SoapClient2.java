/*
 * Sends a caller-built SOAP 1.1 request to one fixed web-service endpoint and returns the reply
 * body as a SoapObject. Failures are never thrown to the caller. Each exception class is mapped to
 * a SoapObject whose namespace and name both equal one of the marker constants, so callers test
 * the returned object's name against those strings.
 */
package com.cytaren.ipcam.util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapClient2 {
	public static final String ERROR_RESULT = "ERROR";
	public static final String TIMEOUT_RESULT = "TIMEOUT";
	public static final String NULL_RESPONSE_RESULT = "RESPONSE_NULL";

	public static final String ILLEGAL_ARGUMENT_RESULT = "IllegalArgument";
	public static final String UNKNOWN_HOST_RESULT = "UnknownHost";

	private static String LOG_TAG = "Useksoap";
	/**
	 * Holds the reply of the latest call that got a response, including the RESPONSE_NULL marker.
	 * Error results are returned directly and never stored here.
	 */
	private static SoapObject lastResponse = null;

	public static SoapObject callSoapService(String methodName,
			SoapObject request) {

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110); // use
																					// SOAP
																					// version
																					// 1.1
		soapEnvelope.dotNet = false;
		soapEnvelope.encodingStyle = "UTF-8";
		soapEnvelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(
				"http://api.service.example/services/userWebWService?wsdl",
				60000);
		transport.debug = true;
		try {
			// The SOAP action is the namespace string with methodName appended directly, with no
			// separator in between.
			transport.call("http://impl.webService.cert.example"
					+ methodName, soapEnvelope);

			// Both the parsed response and bodyIn must be non-null. A SOAP fault makes getResponse
			// throw, which ends in the generic ERROR catch below.
			if (soapEnvelope.getResponse() != null && soapEnvelope.bodyIn != null) {
				lastResponse = (SoapObject) soapEnvelope.bodyIn;
			} else {
				lastResponse = new SoapObject(NULL_RESPONSE_RESULT,
						NULL_RESPONSE_RESULT);
			}
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			Logger.error(LOG_TAG, "IllegalArgument:" + ex.getMessage());
			return new SoapObject(ILLEGAL_ARGUMENT_RESULT,
					ILLEGAL_ARGUMENT_RESULT);
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
			Logger.error(LOG_TAG, "UnknownHost:" + ex.getMessage());
			return new SoapObject(UNKNOWN_HOST_RESULT, UNKNOWN_HOST_RESULT);
		} catch (java.net.ConnectException ex) {
			ex.printStackTrace();
			Logger.error(LOG_TAG, "SocketTimeout:" + ex.getMessage());
			return new SoapObject(TIMEOUT_RESULT, TIMEOUT_RESULT);
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			Logger.error(LOG_TAG, "SocketTimeout:" + ex.getMessage());
			return new SoapObject(TIMEOUT_RESULT, TIMEOUT_RESULT);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(LOG_TAG, "Exceptione:" + ex.getMessage());
			return new SoapObject(ERROR_RESULT, ERROR_RESULT);
		}

		return lastResponse;
	}

}
