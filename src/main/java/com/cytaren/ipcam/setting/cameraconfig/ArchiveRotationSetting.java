/*
 * Archive rotation setting built on ModeSetting. applyRotation starts an ArchiveRotationTask,
 * which calls this class's sendSwitchRequest with switchKey as the method, switchTimeout as the
 * alarm field and the mode as the value. Only on success does it apply the mode locally through
 * applyMode. setRotation applies a mode locally without a request, and onContextReady loads no
 * texts.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.setting.UnbindCallback;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class ArchiveRotationSetting extends ModeSetting implements UnbindCallback, Serializable {
    public static final int modeOn = 1;
    public static final int modeOff = 2;
    public static final int modeUnknown = 99;
    private static final long serialVersionUID = 1L;
    /**
     * ArchiveRotationTask uses this as the SOAP method name.
     */
    protected final String switchKey = "switchAlarm";
    /**
     * Its initializer runs after the base constructor's onContextReady call; that hook is empty
     * here, so the order does no harm.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * ArchiveRotationTask sends 200 as the alarmField, not as a time span.
     */
    protected final int switchTimeout = 200;

    public ArchiveRotationSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    /**
     * Local only: sets mode and statusText without contacting the server.
     */
    public void setRotation(int on) {
        applyMode(on);
    }

    @Override
    protected void onContextReady(Context context) {
    }

    @Override
    public void onSuccess(boolean result) {
        Logger.debug(getTaskName(), "OnSetAAFinish : " + result);
    }

    /**
     * Same request as AlarmSwitchSetting's, plus a log of the inputs. The last response item
     * decides the result; no items or any exception give false.
     */
    protected boolean sendSwitchRequest(String method, String devId, int alarmField, int alarmValue) {
        boolean result = false;
        try {
            SoapObject request = parseSoapResponse(method);
            request.addProperty("devId", devId);
            request.addProperty("alarmField", String.valueOf(alarmField));
            request.addProperty("alarmValue", String.valueOf(alarmValue));
            Logger.debug(getTaskName(), "devId : " + devId + "Field : " + alarmField + "Value : " + alarmValue);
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

    @Override
    protected String getModeString(int mode) {
        Logger.debug(tag, "getModeStringByType type : " + mode);
        switch (mode) {
            default:
                return "no this mode";
        }
    }

    /**
     * The server goes first. The local mode changes only in the task's onPostExecute, after a true
     * result, so a failure leaves the old mode.
     */
    public void applyRotation(int mode) {
        Logger.debug(getTaskName(), "setArchiveRotation : mContext : " + context + "DevId : " + cameraDeviceId + "mode : " + mode);
        ArchiveRotationTask task = new ArchiveRotationTask(this, mode);
        task.execute();
    }
}
