/*
 * Forwards app requests for login, Wi-Fi, alarms, video, audio, storage and accounts to the native
 * camera library held in cameraLib, and routes data coming back into the app. Incoming video goes
 * to the registered CameraCallback, incoming audio goes to the registered AacAudioPlayer, and
 * device records go to CameraStore or WifiSettings. Many device calls take their camera count from
 * LoginManager.loginCount rather than from a parameter. The instance is created eagerly as a
 * process-wide singleton, and setCameraCallback and setAudioPlayer must be called before data
 * arrives, or that data is dropped.
 */
package com.cytaren.ipcam.camera;

import android.util.Log;

import com.cytaren.ipcam.data.CameraStore;
import com.cytaren.ipcam.data.LoginManager;
import com.cytaren.ipcam.setting.WifiSettings;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;
import java.util.Random;

public class JniManager implements Serializable {
    private static final String TAG = JniManager.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    private static JniManager instance = new JniManager();
    public static int channelIndex = 0;
    public static int maxChannels = 10;
    /**
     * Fetched in the constructor, and the save methods fetch it again if it is null.
     */
    private CameraStore deviceDataStore = null;
    /**
     * Native library wrapper fetched in the constructor; only getStorageStatus assigns it again
     * when it is null.
     */
    private CameraJNILib cameraLib = null;
    private WifiSettings settingStore = null;
    private AacAudioPlayer audioPlayer = null;
    /**
     * Receiver for video data, video start results and video end; while it is null these events
     * are dropped.
     */
    CameraCallback cameraCallback = null;

    private JniManager() {
        deviceDataStore = CameraStore.getInstance();
        cameraLib = CameraJNILib.getCameraJNILib();
    }

    public static JniManager getInstance() {
        return instance;
    }

    /**
     * getInstance returns null after this, since the field is assigned nowhere else.
     */
    public static void resetInstance() {
        instance = null;
    }

    public int updatePassword(int userType, String userName, String oldPassword,
                              String userPassword, String udId) {
        return cameraLib.PasswordUpdate(userType, userName, oldPassword, userPassword, udId);
    }

    public int queryWifiInfo(String devID, int chn) {
        if (cameraLib == null) {
            CameraJNILib.getCameraJNILib();
        }

        Logger.info(TAG, chn + ":::::::::::::::::::::::::::::::::::::::::::::" + devID);
        return cameraLib.getWifiInfo(devID, chn);
    }

    public int updateCamListBasicInfo(String baseApList, int chn,
                                      int nCamInfoCount, String[] sDevID,
                                      byte[] bSharedDevList, String[] sPwdList,
                                      int[] nPortList, byte[] bRcdFreeSizeList,
                                      String[] sIpAddrList, int[] nStatus, byte[] bZed) {
        // the native call takes the lists in a different order than this method
        return cameraLib.UpdateCamListBasicInfo(baseApList, chn, nCamInfoCount,
                sDevID, bRcdFreeSizeList, sIpAddrList,
                nStatus, bSharedDevList, sPwdList,
                nPortList, bZed);
    }

    public int setWifi(String devID, int chn, String wifiname, String pswd) {
        if (cameraLib == null) {
            CameraJNILib.getCameraJNILib();
        }

        return cameraLib.SetWifi(devID, chn, wifiname, pswd);
    }

    public int updateUser(String userName, String oldPassword, String userPassword) {
        return cameraLib.UserUpdate(userName, oldPassword, userPassword);
    }

    public int registerUser(String userName, String userPassword, String devInfo,
                            String nickName, String devInfo2) {
        return cameraLib.UserRegister(userName, userPassword, devInfo, nickName, devInfo2);
    }

    public String searchLan(String ifName, int retry, int timeout) {
        return cameraLib.searchlan(ifName, retry, timeout);
    }

    public String login(String deviceName, String channelStr, String broadAdd, int broadPort,
                        int motRetry) {
        return cameraLib.login(deviceName, channelStr, broadAdd, broadPort, motRetry);
    }

    /**
     * Skips the native call when the library handle is null.
     */
    public void logout(int chn) {
        if (cameraLib != null) {
            cameraLib.logout(chn);
        }
    }

    /**
     * Replaces any earlier callback, and passing null stops video delivery to the app.
     */
    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    /**
     * The player set here receives all audio handed to playAudioData and sendSoundData, and while
     * it is null that audio is dropped.
     */
    public void setAudioPlayer(AacAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void callFileVideo(String filePath) {
        cameraLib.callFileVideo(filePath);
    }

    public void saveSetting(String key, String strVal) {
        if (settingStore == null) {
            settingStore = WifiSettings.getInstance();
        }

        settingStore.setWifiInfoString(key, strVal);
    }

    public void saveDevice(String did, String devName, int devTyep, String devPwd, String userName,
                           String devMac) {
        if (deviceDataStore == null) {
            deviceDataStore = CameraStore.getInstance();
        }

        deviceDataStore.registerCamera(did, devName, devTyep, devPwd, userName, devMac);
    }

    public void saveDeviceData(String devName, String did, byte[] imageData) {
        if (deviceDataStore == null) {
            deviceDataStore = CameraStore.getInstance();
        }

        deviceDataStore.registerCameraWithImage(devName, did, imageData);
    }

    /**
     * The two int arguments are not used, and the record is stored without a device ID.
     */
    public void saveDeviceBytes(String devName, byte[] imageData, int reserved1, int reserved2) {
        if (deviceDataStore == null) {
            deviceDataStore = CameraStore.getInstance();
        }

        deviceDataStore.registerCameraWithImage(devName, null, imageData);
    }

    /**
     * The flag is inverted for the native call, so true sends 0 and false sends 1.
     */
    public void setAlarmRecordCallback(boolean bFlag) {
        if (true == bFlag) {
            cameraLib.setCallBackAlarmRec(0);
        } else {
            cameraLib.setCallBackAlarmRec(1);
        }
    }

    /**
     * Arrays of length 0 or 1 are dropped, len is not used, and the whole array is written to the
     * audio player's pipe.
     */
    public void playAudioData(byte[] audioData, int len) {
        if ((audioData == null) || (audioData.length <= 1)) {
            return;
        }

        if (audioPlayer != null) {
            audioPlayer.writeAudio(audioData, 0, 0);
        }
    }

    /**
     * nId is not used. Data of length 0 or 1 only logs nErr; otherwise the callback gets the
     * arguments in the order videoData, nVideoSize, nWidth, nErr, nVideoFrameNum, so its second
     * parameter receives nVideoSize and its fifth receives nVideoFrameNum.
     */
    public void processVideoCallbackData(byte[] videoData, int nId, int nVideoFrameNum,
                                         int nErr, int nVideoSize, int nWidth) {
        if ((videoData == null) || (videoData.length <= 1)) {
            Logger.info(TAG, "processVideoCallbackData   nErr is :::::::::" + nErr);
        } else {
            if (cameraCallback != null) {
                cameraCallback.onVideoData(videoData, nVideoSize, nWidth,
                        nErr, nVideoFrameNum);
            }
        }
    }

    /**
     * The payload length is read for logging before the native call, so a null payload throws
     * NullPointerException here; len, rate and channel go through unchanged.
     */
    public void sendAudioData(byte[] payload, int len, int rate, int channel, boolean reserved)
    {
        Logger.info("TINA", "JniManager sendAudioData data.length=" + payload.length);
        cameraLib.sendAudioData(payload, len, rate, channel, reserved);
    }

    /**
     * Returns true only when the native set or cancel call returns 0; the camera count comes from
     * LoginManager.loginCount, not from devId.
     */
    public boolean setAlarm(String devId, boolean enable) {
        int camNum = LoginManager.loginCount;

        if (enable) {
            return cameraLib.setAlarm(devId, camNum) == 0;
        } else {
            return cameraLib.cancelAlarm(devId, camNum) == 0;
        }
    }

    public int getAlarmStatus(String devId) {
        int camNum = LoginManager.loginCount;
        return cameraLib.getAlarmStatus(devId, camNum);
    }

    public int saveWifi(String devId, int pIsSave) {
        if (cameraLib == null) {
            CameraJNILib.getCameraJNILib();
        }

        return cameraLib.SaveWifi(devId, pIsSave);
    }

    public int updateDevName(String userName, String userPassword) {
        return cameraLib.updateDevName(userName, userPassword);
    }

    public int twoCodeScan(String twoCode, String resv, String result) {
        return cameraLib.TwoCodeScan(twoCode, resv, result);
    }

    public void videoFast(int onOff) {
        cameraLib.VideoFast(onOff);
    }

    /**
     * Reports success to the callback when the native result is 0 or more, so 0 gives true and -1
     * gives false; with no callback registered the result is only logged.
     */
    public void callCameraVideo(String devId, int isFromSdCard, int quality) {
        Logger.info("JniManager", "callCameraVideo S");
        int nErr = cameraLib.callCameraVideo(devId, isFromSdCard, quality);
        if (cameraCallback != null) {
            boolean bResult = false;
            if (nErr >= 0) {
                bResult = true;
            }
            cameraCallback.onVideoResult(bResult);
        }
        Logger.info("JniManager", "callCameraVideo E " + nErr);
    }

    /**
     * The boolean becomes 1 or 0 for the native call, and the motion and sound alarm setters use
     * the same mapping.
     */
    public void setTemperatureAlarm(String devId, boolean enable) {
        Log.d("JOJO", "set Temperature Alarm value: " + enable);

        int camNum = LoginManager.loginCount;
        if (enable) {
            cameraLib.setTemperatureAlarm(devId, camNum, 1);
        } else {
            cameraLib.setTemperatureAlarm(devId, camNum, 0);
        }
    }

    /**
     * Takes the same path as playAudioData: arrays of length 0 or 1 are dropped, picIndex is not
     * used, and the whole array is written to the audio player.
     */
    public void sendSoundData(byte[] picData, int picIndex) {
        if ((picData == null) || (picData.length <= 1)) {
            return;
        }

        if (audioPlayer != null) {
            Logger.info(TAG, "------------sound data send2-----------------------");
            audioPlayer.writeAudio(picData, 0, 0);
        }
    }

    /**
     * Unlike the other methods here, this one reassigns cameraLib from CameraJNILib when it is
     * null, before the native call.
     */
    public int getStorageStatus(String devId, int index) {
        if (cameraLib == null) {
            cameraLib = CameraJNILib.getCameraJNILib();
        }

        return cameraLib.getStorageStatus(devId, index);
    }

    /**
     * camNumberID is supplied by the caller here, not read from LoginManager.loginCount.
     */
    public int setControl(String devId, int camNumberID, int control) {
        if (cameraLib == null) {
            CameraJNILib.getCameraJNILib();
        }

        return cameraLib.SetControl(devId, camNumberID, control);
    }

    public void stopCameraVideo() {
        Logger.error("JniManager", "stopCameraVideo S");
        cameraLib.stopCameraVideo();
        Logger.error("JniManager", "stopCameraVideo E");
    }

    public void controlCamera(int command) {
        cameraLib.controllCamera(command);
    }

    public void getVersionInfo(String deviceId) {
        cameraLib.GetVersionInfo(deviceId);
    }

    /**
     * Stores the pair as an alarm news entry in CameraStore, passing the second argument through
     * unchanged.
     */
    public void saveDeviceParam(String devId, String wpaPsk) {
        if (deviceDataStore == null) {
            deviceDataStore = CameraStore.getInstance();
        }

        deviceDataStore.addAlarmNews(devId, wpaPsk);
    }

    public void setMotionDetectAlarm(String devId, boolean enable) {
        Log.d("JOJO", "set Motion Dectect Alarm value: " + enable);

        int camNum = LoginManager.loginCount;
        if (enable) {
            cameraLib.setMotionDetectAlarm(devId, camNum, 1);
        } else {
            cameraLib.setMotionDetectAlarm(devId, camNum, 0);
        }
    }

    public int isPlugIn(String devId, int notused) {
        return cameraLib.isPlugIn(devId, notused);
    }

    public void stopFileVideo() {
        cameraLib.stopFileVideo();
    }

    public void setCameraLight(int devId) {
        cameraLib.setCameraLight(devId);
    }

    public void getVideoStatus(String devId) {
        int camNum = LoginManager.loginCount;
        cameraLib.getVideoStatus(devId, camNum);
    }

    public void setSoundDetectAlarm(String devId, boolean enable) {
        Log.d("JOJO", "set Sound Dectect Alarm value: " + enable);

        int camNum = LoginManager.loginCount;
        if (enable) {
            cameraLib.setSoundDetectAlarm(devId, camNum, 1);
        } else {
            cameraLib.setSoundDetectAlarm(devId, camNum, 0);
        }
    }

    /**
     * Unlike the alarm setters, this takes the channel from the caller rather than from
     * LoginManager.loginCount.
     */
    public int getBatteryStatus(String devId, int chn) {
        return cameraLib.getBatteryStatus(devId, chn);
    }

    public void pauseVideo() {
        cameraLib.VideoPause();
    }

    public void requestCameraSong(int command) {
        cameraLib.requestCameraSong(command);
    }

    public void getVideoStatusTest(String devId) {
        int camNum = LoginManager.loginCount;
        cameraLib.getVideoStatusTest(devId, camNum);
    }

    /**
     * deviceName is not used, so the flag is set on CameraController's current camera and the
     * method returns true in every case.
     */
    public boolean setAudioEnabled(String deviceName, boolean reserved1) {
        Random r = new Random();
        CameraInfo info = CameraController.getInstance().getCurrentCamera();
        info.setEnabled(reserved1);
        return true;
    }

    public void callCameraMusic() {
        cameraLib.callCameraMusic();
    }

    public void setCameraMusicOrder(int command) {
        cameraLib.setCameraMusicOrder(command);
    }

    /**
     * Hands the reported version string to CameraController as the SDK version.
     */
    public void handleVersionBack(String version) {
        Logger.info(TAG, "-------lining------versionBack:" + version);
        CameraController.setSdkVersion(version);
    }

    /**
     * The sensitivity value goes to the native library unchanged, with the camera count from
     * LoginManager.loginCount.
     */
    public void setMotionDetectSensitivity(String devId, int value) {
        int camNum = LoginManager.loginCount;
        cameraLib.setMotionDetectSensitivity(devId, camNum, value);
    }

    public void ignoreCallback(int value) {
    }

    public void stopCameraMusic() {
        cameraLib.stopCameraMusic();
    }

    public void saveVideoToFile(String value) {
        cameraLib.SaveVideoToFile(value);
    }

    public void setSoundDetectSensitivity(String devId, int value) {
        int camNum = LoginManager.loginCount;
        cameraLib.setSoundDetectSensitivity(devId, camNum, value);
    }

    public int deleteDevice(String deviceName) {
        return cameraLib.DeleteDevice(deviceName);
    }

    public void stopCameraAudio() {
        cameraLib.stopCameraAudio();
    }

    /**
     * certainTemperature is passed unchanged, with the camera count from LoginManager.loginCount.
     */
    public void setTemperatureUp(String devId, int certainTemperature) {
        int camNum = LoginManager.loginCount;
        cameraLib.setTemperatureUp(devId, camNum, certainTemperature);
    }

    /**
     * Passes the end of video on to the callback, and does nothing when no callback is registered.
     */
    public void onVideoStop() {
        if (cameraCallback != null) {
            cameraCallback.onVideoEnd();
        }
    }

    public void setTemperatureDown(String devId, int certainTemperature) {
        int camNum = LoginManager.loginCount;
        cameraLib.setTemperatureDown(devId, camNum, certainTemperature);
    }

    public void stopVideoToFile() {
        cameraLib.StopVideoToFile();
    }

    public void doOta(String devId, int pro) {
        cameraLib.doOTA(devId, pro);
    }

    public void stopPunch() {
        cameraLib.stopPunch();
    }

    public void formatSdCard(String devId, int camNumberID) {
        cameraLib.doCamSDCardformat(devId, camNumberID);
    }

    public void rebootCamera(String devId, int camNumberID) {
        cameraLib.rebootCamera(devId, camNumberID);
    }

    public void callCameraAudio(String devId, int camNumberID) {
        cameraLib.callCameraAudio(devId, camNumberID);
    }

    /**
     * Sends one less than videoSend to the native call, so a videoSend of 1 goes out as 0 and 2
     * goes out as 1.
     */
    public int setVideoStatus(String deviceName, int videoSend) {
        int camNum = LoginManager.loginCount;
        Logger.info(TAG, "deviceId:" + deviceName + " i-1:" + (videoSend-1));
        return cameraLib.setVideoStatus(deviceName, videoSend-1, camNum);
    }

    /**
     * Values from 0 to 100 are stored through setSortOrder on the current camera, so 75 is stored
     * while 101 or -1 is ignored; deviceName is not used and the result is true in every case.
     */
    public boolean onBatteryStatus(String deviceName, int videoSend) {
        Log.i("test", "callbackBatteryStatus:" + videoSend);
        if (videoSend >= 0 && videoSend <= 100) {
            CameraController.getInstance().getCurrentCamera().setSortOrder(videoSend);
        }
        return true;
    }

    /**
     * Reports ready in every case, and neither argument is read.
     */
    public boolean isReady(String deviceName, int reservedOption) {
        return true;
    }

    /**
     * Returns the native result unchanged after logging it.
     */
    public int getPicInfo(String picInfo, int picIndex) {
        int ret = cameraLib.getPicInfo(picInfo, picIndex);
        Logger.info(TAG, "**************getPicInfo**********ret==" + ret);
        return ret;
    }

    public int setCallbackGetMessage(String str, int m) {
        return cameraLib.SetCallBkGetMessage(str, m);
    }
}
