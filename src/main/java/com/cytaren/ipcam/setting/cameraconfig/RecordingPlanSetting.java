/*
 * Holds a camera's recording mode and seven-day schedule, and starts the network tasks that change
 * them. switchAlarm, loadSchedule and saveSchedule each start an AsyncTask that calls back into
 * this object. AlarmSwitchTask uses sendAlarmRequest, ScheduleLoadTask fills weekSchedule, and
 * ScheduleSaveTask sends that array through setSchedule. The tasks report through the on* methods,
 * which forward to the single registered RecordingPlanListener if there is one. The load task also
 * shows and hides the shared loading dialog. getModeString maps mode codes to texts loaded in
 * onContextReady.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.setting.recordingplan.RecordPlanInfo;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import java.io.IOException;
import java.io.Serializable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingPlanSetting extends ModeSetting implements Serializable {
    public static final int MODE_CONTINUOUS = 0;
    public static final int MODE_MOTION = 1;
    public static final int MODE_ALARM = 2;
    public static final int MODE_EVENT = 3;
    public static final int MODE_SCHEDULED = 4;
    public static final int MODE_UNSUPPORTED = 99;

    public static final String DAY_MON = "mon";
    public static final String DAY_TUE = "tue";
    public static final String DAY_WED = "wed";
    public static final String DAY_THU = "thu";
    public static final String DAY_FRI = "fri";
    public static final String DAY_SAT = "sat";
    public static final String DAY_SUN = "sun";

    private static final long serialVersionUID2 = 1L;
    /**
     * Sent as the alarmField value by AlarmSwitchTask. It is package-private so that task can read
     * it.
     */
    int alarmFieldId = 201;
    /**
     * Indexed Sunday first, with 0 = sun through 6 = sat, the order both ScheduleLoadTask and
     * setSchedule use. setWeekSchedule swaps in the caller's array, and setSchedule reads indexes
     * 0 to 6, so it needs at least seven entries.
     */
    String[] weekSchedule = new String[7];
    private String continuousText;
    private String scheduledText;
    private String noSupportText;
    private RecordingPlanListener listener;
    /**
     * At most one dialog is kept, because showLoading dismisses any earlier one first.
     */
    private Dialog loadingDialog;

    private final String getSchedule = "getSchedule";
    
    public RecordingPlanSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    /**
     * Sends the week schedule (sun..sat) and the current mode as a RecordingPlanWebVo.
     */
    SoapObject setSchedule(String[] weekSchedule) throws IOException, XmlPullParserException {
        // ScheduleSaveTask calls this from doInBackground, and it makes a blocking HTTP call with
        // a 20000 ms timeout. The plan sent is whatever getMode returns at call time, not a
        // parameter.
        RecordPlanInfo recordRequest = new RecordPlanInfo();
        recordRequest.setDeviceId(getDeviceId());
        recordRequest.setRecordPlan(getMode());
        recordRequest.setSun(weekSchedule[0]);   // sun
        recordRequest.setMon(weekSchedule[1]);   // mon
        recordRequest.setTue(weekSchedule[2]);   // tue
        recordRequest.setWed(weekSchedule[3]);   // wed
        recordRequest.setThu(weekSchedule[4]);   // thu
        recordRequest.setFri(weekSchedule[5]);   // fri
        recordRequest.setSat(weekSchedule[6]);   // sat
        SoapObject result = null;
        String END_POINT = "https://web.homecam.cloudservice.example/services/deviceWebWService";

        String NAMESPACE_IMPL = "http://impl.webService.cert.cloudservice.example";
        
        int timeout = 20*1000;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The envelope is set up for a .NET-style service with implicit types. The mapping below
        // lets ksoap2 serialize RecordPlanInfo as the RecordingPlanWebVo type.
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.encodingStyle = "UTF-8";
        SoapObject request = new SoapObject(NAMESPACE_IMPL, "setSchedule");
        envelope.addMapping(NAMESPACE_IMPL, "RecordingPlanWebVo", new RecordPlanInfo().getClass());
        PropertyInfo info = new PropertyInfo();
        info.setName("vo");
        info.setValue(recordRequest);
        info.setType(recordRequest.getClass());
        request.addProperty("vo", recordRequest);   
        envelope.setOutputSoapObject(request);

        // Setting debug to true keeps the raw request and response XML, so both can be logged
        // after the call.
        HttpTransportSE transportSE = new HttpTransportSE(END_POINT + "?wsdl", timeout);
        transportSE.debug = true;
        transportSE.call(NAMESPACE_IMPL + "setSchedule", envelope);
        Log.e("","requestDump = "+transportSE.requestDump);
        Log.e("","responseDump = "+transportSE.responseDump);
        
        // When the envelope has no response, a placeholder SoapObject is returned instead of null.
        result = (envelope.getResponse() != null) ? (SoapObject) envelope.bodyIn : new SoapObject("null", "null");
        
        return result;
    }

    /**
     * The AsyncTask must be executed from the UI thread. AlarmSwitchTask applies the new mode
     * already in its constructor, before execute.
     */
    public void switchAlarm(int alarmMode) {
        new AlarmSwitchTask(this, alarmMode).execute();
    }

    @Override
    protected void onContextReady(Context context) {
        continuousText = context.getString(R.string.camera_setting_recording_continuous);
        scheduledText = context.getString(R.string.camera_setting_recording_scheduled);
        noSupportText = context.getString(R.string.camera_setting_recording_no_support);
    }

    public void setListener(RecordingPlanListener listener) {
        this.listener = listener;
    }

    public void setWeekSchedule(String[] weekSchedule) {
        this.weekSchedule = weekSchedule;
    }
    
    /**
     * The result stays false unless a response with result properties arrives. When there are
     * several, the last one's value wins. Boolean.valueOf is true only for the text true, ignoring
     * case, so any other text counts as failure. Exceptions are logged, not thrown.
     */
    protected boolean sendAlarmRequest(String command, String deviceId, int alarmField, int alarmValue) {
        boolean result = false;
        try {
            SoapObject request = parseSoapResponse(command);
            request.addProperty("devId", deviceId);
            request.addProperty("alarmField", String.valueOf(alarmField));
            request.addProperty("alarmValue", String.valueOf(alarmValue));
            Logger.debug(getTaskName(), "devId : " + deviceId + " alarmField : " + alarmField +" alarmValue : "+ alarmValue);

            SoapObject response = checkSoapResponse(request);
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject SoapResult = (SoapObject) response.getProperty(i);
                result = Boolean.valueOf(SoapResult.getPropertyAsString("result"));
                Logger.debug(getTaskName(), "resposeResult : " + result);
            }
        } catch (Exception e) {
            Logger.debug(getTaskName(), "Soap exception : " + e);
        }
        return result;
    }

    @Override
    protected String getModeString(int type) {
        Logger.debug(getTaskName(), "getModeStringByType type : " + type);

        String modeString;
        // MODE_EVENT shows the continuous text. Motion, alarm and unsupported show the no-support
        // text, and unknown codes get a fixed fallback string. The three texts stay null until
        // onContextReady has run.
        switch (type) {
        case MODE_CONTINUOUS:
            modeString = continuousText;
            break;
        case MODE_EVENT:
            modeString = continuousText;
            break;
        case MODE_MOTION:
            modeString = noSupportText;
            break;
        case MODE_ALARM:
            modeString = noSupportText;
            break;
        case MODE_SCHEDULED:
            modeString = scheduledText;
            break;
        case MODE_UNSUPPORTED:
            modeString = noSupportText;
            break;
        default:
            modeString = "no this mode";
            break;
        }
        return modeString;
    }

    /**
     * Only applies the mode locally; no request is sent.
     */
    public void setMode(int mode) {
        applyMode(mode);
    }

    public void loadSchedule() {
        new ScheduleLoadTask(this).execute();
    }

    public void saveSchedule() {
        new ScheduleSaveTask(this).execute();
    }

    public String[] getWeekSchedule() {
        return weekSchedule;
    }
    
    public void showLoading() {
        // Any dialog still showing is dismissed first, so repeated calls leave only the newest
        // dialog on screen.
        hideLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(context, context.getString(R.string.loading_dialog));
        // The user cannot dismiss it, so hideLoading must be called, as ScheduleLoadTask does when
        // it finishes.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog is not showing, so the next showLoading
            // builds a fresh dialog.
            loadingDialog = null;
        }
    }
    
    /**
     * Each on* forwarder does nothing when no listener is set.
     */
    public void onAlarmSwitching() {
        if (listener != null) {
            listener.onAlarmSwitching();
        }
    }

    public void onScheduleLoaded() {
        if (listener != null) {
            listener.onScheduleLoaded();
        }
    }

    public void onScheduleSaved() {
        if (listener != null) {
            listener.onScheduleSaved();
        }
    }

}
