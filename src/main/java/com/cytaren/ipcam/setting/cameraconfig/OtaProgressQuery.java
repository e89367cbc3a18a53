/*
 * Fetches a device's OTA progress code with one getOTAProgress SOAP call, reading the integer from
 * the data field of the response's first property.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;

public class OtaProgressQuery {
    private static final String TAG = "OTAquery";
    private static final String GET_OTA_PROGRESS = "getOTAProgress";
          
    public static Integer fetchProgress(String deviceId) {
        Integer status;
        try {
            SoapObject request = DeviceSoap.newRequest(GET_OTA_PROGRESS);
            request.addProperty("devId", deviceId);

            SoapObject response = DeviceSoap.sendRequest(request);
            Logger.debug(TAG, request.getName() + response);

            SoapObject result = (SoapObject) response.getProperty(0);
            Logger.debug(TAG, request.getName() + result);

            status = Integer.valueOf(result.getPropertySafelyAsString("data"));
            Logger.debug(TAG, "OTAstatus : " + status);
        } catch (Exception e) {
            // Any failure gives -1 instead of an exception, so callers always get a non-null
            // value. This covers a missing property, a failed cast and a non-numeric data string.
            status = -1;
            e.printStackTrace();
        }
        return status;
    }
}
