/*
 * Static helper for calls to the user and device SOAP services. The public methods store the
 * method name, service type and endpoint in static fields that every caller shares. invoke reads
 * those fields to build and send the request, so they must be set before each send. Only
 * SERVICE_USER reaches invoke, and failures come back as marker SoapObjects instead of exceptions.
 */
package com.cytaren.ipcam.util;

import android.util.Log;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapClient {
	public static final int SERVICE_USER = 1;
	public static final int SERVICE_USER_WRITE = 2;
	public static final int SERVICE_DEVICE = 3;
	
	public static final String ERROR_RESULT = "ERROR";
	public static final String NULL_RESPONSE = "RESPONSE_NULL";
	
	private static String endpointUrl;
	private static String methodName;
	private static int serviceType;
	private static String TAG = "SoapUseObject";

    /**
	 * wrapper method for calling ksoap
	 * 
	 * @param serviceType
	 * @param methodName
	 * @param property
	 * @param bodyInEntity
	 * @param mappingname
	 * @param key
	 * @return SoapObject
	 */

	public static SoapObject callWithProperty(int serviceType, String methodName, PropertyInfo property,
			String bodyInEntity, Class mappingname, String key) {

		SoapClient.methodName = methodName;
		SoapClient.serviceType = serviceType;
		SoapObject result = null;

		// Any other service type skips the call and returns null.
		switch (serviceType) {
		case SERVICE_USER:
			endpointUrl = Constants.USER_WSDL_URL;
			result = invoke(property, bodyInEntity, mappingname, key);
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * Sets the shared fields and the endpoint for write or device calls, then returns object
	 * unchanged; no request is sent here.
	 */
	public static SoapObject callWithObject(int serviceType, String methodName, SoapObject object) {

		SoapClient.methodName = methodName;
		SoapClient.serviceType = serviceType;

		switch (serviceType) {
		case SERVICE_USER_WRITE:
			endpointUrl = Constants.USER_WSDL_URL;
			break;
		case SERVICE_DEVICE:
			endpointUrl = Constants.DEVICE_WSDL_URL;
			break;
		}

		return object;
	}

	/**
	 * params are positional, in the order callWithProperty passes them: PropertyInfo, element
	 * name, mapped class, property key.
	 */
	private static SoapObject invoke(Object... params) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// Unlike DeviceSoap, this uses .NET-style serialization, and implicitTypes leaves out type
		// attributes on elements.
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.encodingStyle = "UTF-8";
		SoapObject request = new SoapObject(Constants.NAMESPACE, methodName);

		if (serviceType == SERVICE_USER) {
			// These casts run outside the try, so arguments of the wrong type throw
			// ClassCastException to the caller.
			PropertyInfo property = (PropertyInfo) params[0];
			String bodyInEntity = (String) params[1];

			Class mappingname = (Class) params[2];
			String key = (String) params[3];
			// Maps elements of this name in the namespace to mappingname when the response is
			// parsed, then sends property under key.
			envelope.addMapping(Constants.NAMESPACE, bodyInEntity, mappingname);
			request.addProperty(key, property);
		}
		envelope.setOutputSoapObject(request);

		// 60000 milliseconds, twice the timeout DeviceSoap uses.
		HttpTransportSE transport = new HttpTransportSE(endpointUrl, 60000);
		transport.debug = true;
		SoapObject soapresult;
		try {
			String methodAction = Constants.NAMESPACE + methodName;
			transport.call(methodAction, envelope);
			Log.d(TAG, "requestDump = " + transport.requestDump);
			Log.d(TAG, "responseDump = " + transport.responseDump);

			// Only the response value is checked here, not bodyIn.
			if (null != envelope.getResponse()) {
				soapresult = (SoapObject) envelope.bodyIn;
			} else {
				soapresult = new SoapObject(NULL_RESPONSE, NULL_RESPONSE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "e:" + e.getMessage());
			soapresult = new SoapObject(ERROR_RESULT, ERROR_RESULT);
		}
		return soapresult;
	}
}
