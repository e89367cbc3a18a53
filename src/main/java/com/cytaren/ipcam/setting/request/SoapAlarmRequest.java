/*
 * Base for alarm SOAP requests: sendAlarmRequest builds a request for the given method with the
 * device id, alarm field and value as strings, sends it, and reads a boolean "result" from the
 * response's children.
 */
package com.cytaren.ipcam.setting.request;

import com.cytaren.ipcam.event.BaseNetworkTask;
import com.cytaren.ipcam.util.Logger;

import org.ksoap2.serialization.SoapObject;

public abstract class SoapAlarmRequest extends BaseNetworkTask {

    protected final String switchAlarmMethod = "switchAlarm";
    protected final String alarmDeviceId;

    public SoapAlarmRequest(String deviceId) {
        super();
        alarmDeviceId = deviceId;
    }

    protected boolean sendAlarmRequest(String methodName, String devId, int field, int value) {
        boolean responseBoolean = false;
        try {
            SoapObject request = parseSoapResponse(methodName);

            request.addProperty("devId", devId);
            request.addProperty("alarmField", String.valueOf(field));
            request.addProperty("alarmValue", String.valueOf(value));

            SoapObject response = checkSoapResponse(request);

            // The value from the last child wins; for example, children with results true, true,
            // false return false, and a response without children returns false.
            for (int index = 0; index < response.getPropertyCount(); index++) {
                responseBoolean = Boolean.valueOf(((SoapObject) response.getProperty(index)).getPropertyAsString("result"));
                Logger.debug(getTaskName(), "resposeResult : " + responseBoolean);
            }

        } catch (Exception ex) {
            // Any exception, including a child without a "result" property, is only logged and the
            // method returns the value held so far, false if no child was read.
            Logger.debug(getTaskName(), "Soap exception : " + ex);
        }
        return responseBoolean;
    }
}
