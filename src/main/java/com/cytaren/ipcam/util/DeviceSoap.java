/*
 * Builds SOAP requests for the device web service, sends them over HTTP and turns every outcome
 * into a SoapObject. newRequest creates a request in the shared namespace, the caller adds
 * properties, and sendRequest posts it and returns the response body. A failure returns a marker
 * object whose namespace and name are both one of the result constants, so callers check getName()
 * instead of catching exceptions.
 */
package com.cytaren.ipcam.util;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeviceSoap {

    public static final String ERROR_RESULT = "ERROR";
    public static final String TIMEOUT_RESULT = "TIMEOUT";
    public static final String NULL_RESPONSE = "RESPONSE_NULL";
    public static final String UNKNOWN_HOST_RESULT = "UnknownHost";
    public static final String ILLEGAL_ARGUMENT_RESULT = "IllegalArgument";

    public static final String KEY_DEV_ID = "devId";
    public static final String KEY_DEV_NAME = "devName";
    public static final String KEY_DATA = "data";
    public static final String KEY_RESULT = "result";

    private static String TAG = "DeviceKsoap";

    public static SoapObject newRequest(String methodName) {
        String nameSpace = Constants.NAMESPACE;
        SoapObject soapObject = new SoapObject(nameSpace, methodName);
        return soapObject;
    }

    public static SoapObject sendRequest(SoapObject request) {

        SoapObject soapResult;
        final String orgMethodName = request.getName();

        // 110 is the ksoap2 value for a SOAP 1.1 envelope; dotNet false selects the non-.NET
        // serialization style.
        SoapSerializationEnvelope objSerialEnv = new SoapSerializationEnvelope(110);
        objSerialEnv.dotNet = false;
        objSerialEnv.encodingStyle = "UTF-8";

        try {
            objSerialEnv.setOutputSoapObject(request);

            // It's time out for 30 seconds
            HttpTransportSE objHttpTranSE = new HttpTransportSE(Constants.DEVICE_WSDL_URL, 30000);
            // debug makes the transport keep requestDump and responseDump, which are logged after
            // the call.
            objHttpTranSE.debug = true;

            String methodAction = request.getNamespace() + request.getName();
            objHttpTranSE.call(methodAction, objSerialEnv);

            Log.d(TAG, orgMethodName + " requestDump = " + objHttpTranSE.requestDump);
            Log.d(TAG, orgMethodName + " responseDump = " + objHttpTranSE.responseDump);

            // The call needs both a response value and a body; without either, the caller gets a
            // NULL_RESPONSE marker.
            if (null != objSerialEnv.getResponse() && null != objSerialEnv.bodyIn) {
                soapResult = (SoapObject) objSerialEnv.bodyIn;
            } else {
                soapResult = new SoapObject(NULL_RESPONSE, NULL_RESPONSE);
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
            Logger.error(TAG, "IllegalArgument:" + ie.getMessage());
            soapResult = new SoapObject(ILLEGAL_ARGUMENT_RESULT, ILLEGAL_ARGUMENT_RESULT);
        } catch (UnknownHostException ue) {
            ue.printStackTrace();
            Logger.error(TAG, "UnknownHost:" + ue.getMessage());
            soapResult = new SoapObject(UNKNOWN_HOST_RESULT, UNKNOWN_HOST_RESULT);
        } catch (ConnectException ce) {
            ce.printStackTrace();
            Logger.error(TAG, "SocketTimeout:" + ce.getMessage());
            soapResult = new SoapObject(TIMEOUT_RESULT, TIMEOUT_RESULT);
        }catch (SocketTimeoutException se) {
            se.printStackTrace();
            Logger.error(TAG, "SocketTimeout:" + se.getMessage());
            soapResult = new SoapObject(TIMEOUT_RESULT, TIMEOUT_RESULT);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "Exceptione:" + e.getMessage());
            soapResult = new SoapObject(ERROR_RESULT, ERROR_RESULT);
        }
        return soapResult;
    }
}
