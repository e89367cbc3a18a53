/*
 * Binds Java to the native camerajni library, whose native methods cover search, login, video,
 * audio, alarms, WiFi and device settings. A static block loads the library and creates the single
 * instance, which getCameraJNILib returns until clearThis drops it. The public process methods
 * take values in and hand them to JniManager, which is fetched again whenever it is null. Alarm
 * and message types are turned into code strings, and the plug-in, battery and temperature strings
 * are parsed as ints before they are forwarded.
 */
package com.cytaren.ipcam.camera;

import android.util.Log;

import com.cytaren.ipcam.util.Logger;

public class CameraJNILib {

    /**
     * Tag for the Logger.info calls; the Log calls in the plug-in, battery, temperature and
     * timeout methods use "test" instead.
     */
    private static final String TAG = CameraJNILib.class.getSimpleName();

    /**
     * Set once by the static block. After clearThis it stays null for the life of the class,
     * because the constructor is private and a static block never runs twice.
     */
    private static CameraJNILib mCameraJNILib = null;

    private JniManager mJnimanager = null;

    // Loads the native 'camerajni' library when the class is initialized.
    static {
        // The library is loaded before the instance is created, so native methods are bound before
        // any object is handed out. A missing library fails class initialisation with
        // UnsatisfiedLinkError.
        System.loadLibrary("camerajni");
        mCameraJNILib = new CameraJNILib();
    }

    private CameraJNILib() {
        // Cached once. Null while JniManager's own initialisation builds this class; every
        // callback re-fetches it when null.
        mJnimanager = JniManager.getInstance();
    }

    /**
     * Returns the instance built at class load, or null once clearThis has run.
     */
    public static CameraJNILib getCameraJNILib() {
        return mCameraJNILib;
    }

    /**
     * Only drops the static reference; the loaded native library and any references already held
     * elsewhere are untouched.
     */
    public static void clearThis() {
        mCameraJNILib = null;
    }

    /*
   * JNI Interface with C Code:
   */
    public native String searchlan(String subnet, int ipoffset, int option);

    /**
     * Each native method here is bound to the library loaded in the static block. The Java side
     * adds no checks on arguments or on returned codes.
     */
    public native String login(String ip, String username, String password, int port, int option);

    public native void logout(int option);

    public native int getVideoStatus(String jdevid, int setkeylive);

    public native int StopVideoToFile();

    public native void VideoFast(int mflage);

    public native void VideoPause();

    public native int UserRegister(String username, String password, String pretoken, String guom, String onano);

    public native int doOTA(String jdevid, int ota_mode);

    public native int SetCallBkGetMessage(String jdevid, int getkeymessage);

    public native int SetWifi(String jdevid, int getWifiAlm, String pwd, String ssid);

    public native int getWifiInfo(String jdevid, int getkeywifi);

    public native int doCamSDCardformat(String jdevid, int getkeysd);

    public native int cancelAlarm(String jdevid, int setkeydel);

    public native int getBatteryStatus(String jdevid, int getkeybat);

    public native int updateDevName(String getHuid, String getmsg);

    public native int DeleteDevice(String getHuid);

    public native int SetControl(String jdevid, int control_methma, int control_vaule);

    public native int setVideoStatus(String oudx, int order, int value);



    public native int setAlarm(String site, int kz);


    // camera audio
    public native void callCameraAudio(String oudx, int order);

    public native void stopCameraAudio();

    public native void stopCameraVideo();

    // camera version
    public native int GetVersionInfo(String jdevid);

    // isPlugIn
    public native int isPlugIn(String jdevid, int setkeylive);

    public native int setSoundDetectSensitivity(final String jdevid, final int setKeyLive, final int sensitivity);

    public native int setMotionDetectSensitivity(final String jdevid, final int setKeyLive, final int sensitivity);

    public native int setSoundDetectAlarm(final String jdevid, final int setKeyLive, final int status);

    public native int setMotionDetectAlarm(final String jdevid, final int setKeyLive, final int status);

    public native int setTemperatureAlarm(final String jdevid, final int setKeyLive, final int status);

    public native int setTemperatureUp(final String jdevid, final int setKeyLive, final int value);

    public native int setTemperatureDown(final String jdevid, final int setKeyLive, final int value);

    public native int setRecordingResolution(final String jdevid, final int setKeyLive, final int resolution);

    public native int PasswordUpdate(final int setKeyLive, final String oldPassWord,
                                     final String newPassWord, final String HUID, final String industrial);

    public native int rebootCamera(final String jdevid, final int setKeyLive);

    public native int UserUpdate(final String HUID, final String email, final String phoneNumber);

    public native int getPicInfo(final String jdevid, final int setKeyLive);

    public native int TwoCodeScan(final String jdevid, final String wifiSsid, final String wifiPwd);

    public native int getSDInfo();

    /**
     * count and index are passed beside the arrays, and nothing in Java checks the array lengths
     * against count.
     */
    public native int UpdateCamListBasicInfo(final String huid, final int count, final int index, final String[] mDevName,
                                             final byte[] devName, final String[] devHuid, final int[] devLookadminpass, final byte[] devLookpass, final String[] devLookuserName, final int[] mStatus, final byte[] mlistDecimal);

    public native int getAlarmStatus(final String jdevid, final int setKeyLive);

    public native int getStorageStatus(final String jdevid, final int setKeyLive);

    public native int getVideoStatusTest(final String jdevid, final int setKeyLive);

    public native int SaveVideoToFile(final String filePath);

    // 保存Whfi配置信息到摄像头
    public native int SaveWifi(final String jdevid, final int cameraType);

    public native void sendAudioData(final byte[] data, final int length, final int mediaType, final int mediaSampleRate, final boolean isReRegister);

    public native int callCameraVideo(String oudx, int order, int width);

    public native void controllCamera(int orderint);

    // camera music local
    public native void requestCameraSong(int songnumber);

    public native void callCameraMusic();

    public native void stopCameraMusic();

    public native int setCameraLight(int controltype);

    public native void callFileVideo(String filePath);

    public native void stopFileVideo();

    public native int setCallBackAlarmRec(int sessionPrt);

    public native void setCameraMusicOrder(int orderType);

    public native void stopPunch();

    /**
     * Drops calls with a null or empty device id, and every type 1 report. Other types go to
     * isReady, then to saveDeviceData with the type as text; -1 becomes "11". For example, 5
     * gives "5" and -1 gives "11". Type 0 and types above 9 are ignored.
     */
    public void processAlamRecCallback(final String jdevid, final int alamType, final int nErr) {
        // The guard runs before the lazy JniManager fetch, so a dropped report never touches
        // JniManager. Because || short-circuits, a null jdevid never reaches length(); for
        // example, ("", 3, 0) returns at once.
        if ((jdevid == null) || (jdevid.length() == 0) || (alamType == 1)) {
            return;
        }

        // nErr is only logged; no branch below reads it.
        Logger.info(TAG, "jdevid:processAlamRecCallback" + jdevid + " alamType:" + alamType + " nErr:" + nErr);

        // JniManager is still being built when this class initialises, so it is fetched here.
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }

        // Each handled case calls isReady with the raw int type first, then saveDeviceData with
        // the code string and a null byte array.
        switch (alamType) {
            case 2:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "2", (byte[]) null);
                break;

            case 3:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "3", (byte[]) null);
                break;
            case 4:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "4", (byte[]) null);
                break;
            // isReady receives -1 unchanged while saveDeviceData receives "11", so the two calls
            // see different codes for one report.
            case -1:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "11", (byte[]) null);
                break;
            case 1:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "1", (byte[]) null);
                break;
            case 5:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "5", (byte[]) null);
                break;
            case 6:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "6", (byte[]) null);
                break;
            case 7:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "7", (byte[]) null);
                break;
            case 8:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "8", (byte[]) null);
                break;
            case 9:
                mJnimanager.isReady(jdevid, alamType);
                mJnimanager.saveDeviceData(jdevid, "9", (byte[]) null);
                break;
            default:
                // ignore others
                break;
        }
    }

    /**
     * Returns early for a null or empty jdevid or an empty alamTime. alamTime itself must be
     * non-null, because equals is called on it.
     */
    public void processGetMessageCallback(final int index, final String jdevid, final String todID, final int alamType, final String alamTime, final String fileparm) {
        if ((jdevid == null) || (jdevid.length() == 0) || alamTime.equals("")) {
            return;
        }
        Logger.info(TAG, "jdevid:processGetMessageCallback" + jdevid + " alamType:" + alamType + " AlamTime:" + alamTime);

        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }

        // Unlike processAlamRecCallback, type 1 is stored here and isReady is never called. Types
        // 1 to 9 pass their own digit and -1 passes "11", with todID, alamTime and fileparm
        // unchanged. For example, type 7 at time T becomes saveDevice(jdevid, todID, 7, T, "7",
        // fileparm), while 0 or 10 store nothing.
        switch (alamType) {
            case 1:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "1", fileparm);
                break;
            case 2:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "2", fileparm);
                break;
            case 3:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "3", fileparm);
                break;
            case 4:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "4", fileparm);
                break;
            case -1:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "11", fileparm);
                break;
            case 5:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "5", fileparm);
                break;
            case 6:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "6", fileparm);
                break;
            case 7:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "7", fileparm);
                break;
            case 8:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "8", fileparm);
                break;
            case 9:
                mJnimanager.saveDevice(jdevid, todID, alamType, alamTime, "9", fileparm);
                break;
            default:
                break;
        }
    }

    /**
     * setkeylive is not checked; any value, zero and negatives included, goes to ignoreCallback.
     */
    public void processControlCallback(int setkeylive) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        mJnimanager.ignoreCallback(setkeylive);
    }

    /**
     * Frame bytes, length, size, timestamp and flag go to JniManager unchanged, and the same array
     * reference is passed on.
     */
    public void processVideoCallbackData(final byte[] h264Frame, final int length, final int width, final int height, final int time_stamp, int flag) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        mJnimanager.processVideoCallbackData(h264Frame, length, width, height, time_stamp, flag);
    }

    /**
     * The buffer and size go straight to playAudioData, with no check that size fits the array.
     */
    public void processAudioCallbackData(final byte[] audioBuffer, final int size) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        mJnimanager.playAudioData(audioBuffer, size);
    }

    /**
     * The version text is forwarded as given, null included.
     */
    public void processVersionCallback(String versionTxt) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        mJnimanager.handleVersionBack(versionTxt);
    }

    // isPlugIn
    public void processisPlugInCallback(final String devId, final String plugInStatus, final int isErrorCode) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        Log.v("test", "get PlugIn status: " + plugInStatus);
        Log.v("test", "get PlugIn error: " + isErrorCode);
        // plugInStatus is parsed as a decimal int: "1" or more enables audio for devId, while "0"
        // or a negative value disables it. A null or non-numeric string throws inside valueOf; the
        // catch logs it and setAudioEnabled is not called at all. isErrorCode is only logged.
        try {
            if (Integer.valueOf(plugInStatus) >= 1) { // 充电
                Log.v("test", "get abnormal value from Cam1");
                mJnimanager.setAudioEnabled(devId, true);
            } else {
                Log.v("test", "get abnormal value from Cam2");
                mJnimanager.setAudioEnabled(devId, false);
            }
        } catch (Exception e) {
            Log.d("test", "get abnormal value from Cam"); // case abnormal
            e.printStackTrace();
        }
    }

    // batterystatus
    public void processBatteryStatusCallback(final String devId, final String batteryStatus, final int isErrorCode) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        Log.d("test", "get Battery status: " + batteryStatus);
        // The string is parsed twice, and a value of 1 or more is passed through, so "85" gives
        // onBatteryStatus(devId, 85). "0", "-2", null and "abc" all end as onBatteryStatus(devId,
        // -1), the last two through the catch.
        try {
            if (Integer.valueOf(batteryStatus) >= 1) {
                mJnimanager.onBatteryStatus(devId, Integer.valueOf(batteryStatus));
            } else {
                mJnimanager.onBatteryStatus(devId, -1);
            }
        } catch (Exception e) {
            Log.d("test", "get abnormal value from Cam"); // case abnormal
            e.printStackTrace();
            mJnimanager.onBatteryStatus(devId, -1);
        }
    }

    // Temperaturestatus
    public void processTemperatureStatusCallback(final String devId, final String temperatureStatus, final int isErrorCode) {
        if (null == mJnimanager) {
            mJnimanager = JniManager.getInstance();
        }
        Log.d("test", "get Temperature status: " + temperatureStatus);
        // Uses the same parse and -1 fallback and reports through onBatteryStatus too, so "30"
        // gives onBatteryStatus(devId, 30) and "0" gives -1.
        try {
            if (Integer.valueOf(temperatureStatus) >= 1) {
                mJnimanager.onBatteryStatus(devId, Integer.valueOf(temperatureStatus));
            } else {
                mJnimanager.onBatteryStatus(devId, -1);
            }
        } catch (Exception e) {
            Log.d("test", "get abnormal value from Cam"); // case abnormal
            e.printStackTrace();
            mJnimanager.onBatteryStatus(devId, -1);
        }
    }

    public void processWifiInfoCallback(final String jDevID, final String wifiJniInfo) {
        if (mJnimanager == null) {
            mJnimanager = JniManager.getInstance();
        }
        // Stores the WiFi text under jDevID through saveSetting, then logs the id and the text.
        mJnimanager.saveSetting(jDevID, wifiJniInfo);
        Logger.info(TAG, "已经回调JAVA获取wifi的方法了" + jDevID + wifiJniInfo);
    }

    public void processPicInfoCallback(final String jDevId, final byte[] picBytes, final int picLength, final int picbotBytesize) {
        if (mJnimanager == null) {
            mJnimanager = JniManager.getInstance();
        }
        // Passes the picture array and both size values unchanged; how picLength and
        // picbotBytesize relate is left to saveDeviceBytes.
        mJnimanager.saveDeviceBytes(jDevId, picBytes, picLength, picbotBytesize);
    }

    /**
     * Takes no device id; it logs, then calls onVideoStop.
     */
    public void processVideoTimeoutCallback() {
        Log.d("test", "processVideoTimeoutCallback");
        if (mJnimanager == null) {
            mJnimanager = JniManager.getInstance();
        }
        mJnimanager.onVideoStop();
    }

}
