/*
 * Base for settings shown as an on/off alarm switch. The base constructor calls onContextReady,
 * which loads the localized on and off texts, and applySwitch then keeps switchOn and statusText
 * in step. sendSwitchRequest fills a SOAP request with device id, alarm field and alarm value and
 * reduces the response to one boolean; callers decide what to change locally with that answer.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public abstract class AlarmSwitchSetting extends CameraSettingBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * AlertEmailSetting.switchAlarm passes this to GetSwitchStateTask, which uses it as the SOAP
     * method name.
     */
    protected final String switchKey = "switchAlarm";
    /**
     * GetSwitchStateTask sends 1 while switchOn is true and 0 otherwise, the same numbers as
     * switchOffValue and switchOnValue.
     */
    protected final int switchOnValue = 0;
    protected final int switchOffValue = 1;
    protected boolean switchOn = false;

    /**
     * No initializers here, because onContextReady assigns these from the base constructor before
     * this class's initializers run; an initializer would reset them to null.
     */
    private String onText;
    private String offText;

    public AlarmSwitchSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    @Override
    protected void onContextReady(Context context) {
        onText = context.getString(R.string.camera_setting_on);
        offText = context.getString(R.string.camera_setting_off);
    }

    /**
     * The object returned by parseSoapResponse receives the properties, and the object returned by
     * checkSoapResponse is read as the response. The last item's result wins. An empty response or
     * any exception, including a cast failure on an item that is not a SoapObject, gives false.
     */
    protected boolean sendSwitchRequest(String method, String devId, int alarmField, int alarmValue) {
        boolean result = false;
        try {
            SoapObject request = parseSoapResponse(method);
            request.addProperty("devId", devId);
            request.addProperty("alarmField", String.valueOf(alarmField));
            request.addProperty("alarmValue", String.valueOf(alarmValue));
            SoapObject response = checkSoapResponse(request);
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject item = (SoapObject) response.getProperty(i);
                result = Boolean.valueOf(item.getPropertyAsString("result"));
                Logger.debug(getTaskName(), "resposeResult : " + result);
            }
        } catch (Exception e) {
            Logger.debug(getTaskName(), "Soap exception : " + e);
        }

        return result;
    }

    /**
     * Changes only the flag; statusText keeps its old text until applySwitch runs.
     */
    public void setSwitchOn(boolean on) {
        this.switchOn = on;
    }

    protected void applySwitch(boolean on) {
        this.switchOn = on;
        statusText = getSwitchText(switchOn);
    }

    protected String getSwitchText(boolean on) {
        return on ? onText : offText;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }
}
