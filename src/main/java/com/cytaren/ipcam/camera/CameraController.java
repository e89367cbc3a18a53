/*
 * Wraps the JniManager singleton in one process-wide controller whose public methods mostly pass a
 * device id or an integer straight to a single jniManager call. Video start and stop run as
 * StartVideoTask and StopVideoTask on a handler thread that is started the first time it is
 * needed. startVideo and stopVideo cancel any pending task, pause 100 ms, then post one task
 * depending on videoStatus, which only those tasks change. Audio tasks go to a second handler
 * thread in the same way but without a status check. The static currentCamera, set through
 * setCurrentCamera, is read by the start tasks, so it has to be set before startVideo or
 * startAudio.
 */
package com.cytaren.ipcam.camera;

import android.os.Handler;
import android.os.HandlerThread;

import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

public class CameraController implements Serializable {


	private static final long serialVersionUID = 1L;

	public static final String VERSION = "1.0.0509";
	public static int TYPE_LIVE = 1;
	public static int TYPE_PLAYBACK = 4;
	public static int TYPE_TALK = 3;
	public static int TYPE_LISTEN = 2;
	public static int TYPE_SNAPSHOT = 13;
	public static int TYPE_RECORD = 14;
	public static int TYPE_NONE = 0;
	public static int TYPE_REPLAY = 5;
	public static int TYPE_ALARM = 8;
	public static int TYPE_ZOOM = 7;
	public static int TYPE_PTZ = 10;
	public static int TYPE_SETTINGS = 9;
	
	public static int EVENT_MOTION = 30;
	public static int EVENT_SOUND = 40;
	public static int EVENT_ALARM_IN = 41;
	public static int EVENT_ALARM_OUT = 42;
	public static int EVENT_NETWORK = 43;
	
	public static int ERROR_AUTH = 50;
	public static int ERROR_TIMEOUT = 60;
	public static int ERROR_DEVICE = 61;
	public static int ERROR_UNKNOWN = 62;
	
	/**
	 * setPrimaryEnabled(true) sends SWITCH_ON_PRIMARY (1) to setCameraMusicOrder,
	 * setSecondaryEnabled(true) sends SWITCH_ON_SECONDARY (0), and disabling through either one
	 * sends SWITCH_OFF (2).
	 */
	public static int SWITCH_ON_SECONDARY = 0;
	public static int SWITCH_ON_PRIMARY = 1;
	public static int SWITCH_OFF = 2;
	
	private static final int DEFAULT_STREAM = 8;
	
	/**
	 * Created when the class loads, so getInstance needs no lazy check; releaseInstance sets it to
	 * null and nothing in this class assigns it again.
	 */
	private static CameraController instance = new CameraController();

	/**
	 * Static and package-visible, so StartVideoTask and StartAudioTask read it directly rather
	 * than through getCurrentCamera, and one assignment affects every caller.
	 */
	static CameraInfo currentCamera=null;
	private static String sdkVersion = "2.0.3";
	
	
	static final String TAG = CameraController.class.getSimpleName();
	JniManager jniManager;
	
	private final String clientName = "ipc_client_android";
	
	protected HandlerThread videoStatusHandlerThread = null;
	protected Handler videoStatusHandler = null;
	/**
	 * StartVideoTask moves it Non -> WaitPlay -> Play and StopVideoTask moves it Play -> WaitStop
	 * -> Non, both on the video handler thread, while startVideo, stopVideo and waitVideoStopped
	 * read it from the caller's thread.
	 */
	VideoStatus videoStatus = VideoStatus.Non;
	/**
	 * Each task is held as a single instance so that removeCallbacks can find and cancel a pending
	 * post of that same object.
	 */
	private Runnable startVideoFunction = new StartVideoTask(this);
	private Runnable stopVideoFunction = new StopVideoTask(this);
	
	protected HandlerThread audioVoiceStatusHandlerThread = null;
	protected Handler audtioHandler = null;



	private CameraController()
	{
		jniManager = JniManager.getInstance();
	}
	
	public static CameraController getInstance()
	{
		return instance;
	}
	
	public static void setSdkVersion(String v)
	{
		sdkVersion = v;
	}
	
	public static void releaseInstance()
	{
		instance = null;	
	}
	
	public static String getSdkVersion()
	{
		String result = sdkVersion;
		return sdkVersion;
		
	}
	
	
	/**
	 * getLooper waits until the new thread has its looper, so the Handler is bound to that thread;
	 * startVideo calls this only when the thread field is null.
	 */
	private void startVideoThread() {
		if(videoStatusHandlerThread==null) {
			videoStatusHandlerThread = new HandlerThread("VideoHandlerThread");
		}
		videoStatusHandlerThread.start();
		videoStatusHandler = new Handler(videoStatusHandlerThread.getLooper());
	}
	
	private void startAudioThread() {
		if(audioVoiceStatusHandlerThread==null) {
			audioVoiceStatusHandlerThread = new HandlerThread("AudioHandlerThread");
		}
		audioVoiceStatusHandlerThread.start();
		audtioHandler = new Handler(audioVoiceStatusHandlerThread.getLooper());
	}
	
	public void setCurrentCamera(CameraInfo cameraInfo1)
	{
		currentCamera = cameraInfo1;		
	}
	
	public void setDeviceParam(String devId, int param)
	{
		jniManager.formatSdCard(devId, param);		
	}

	/**
	 * Works like setSecondaryEnabled, except that turning on sends SWITCH_ON_PRIMARY.
	 */
	public void setPrimaryEnabled(boolean enabled)
	{
		if (enabled) 
		{
			jniManager.setCameraMusicOrder(SWITCH_ON_PRIMARY);
		}
		else
		{
			jniManager.setCameraMusicOrder(SWITCH_OFF);
		}
	}
	
	/**
	 * Returns true whatever controlCamera does; sendCommandRaw makes the same call but returns
	 * nothing.
	 */
	public boolean sendCommand(int i)
	{
		jniManager.controlCamera(i);
		
		return true;
	}
	
	/**
	 * Success means updateDevName returned 0; every other code gives false.
	 */
	public boolean login(String uid, String pwd)
	{
		boolean result = false;
		
		if (jniManager.updateDevName(uid, pwd) == 0)
		{
			result = true;			
		}
		
		return result;
	}
	
	public boolean openDevice(String devId, boolean flag)
	{

		return jniManager.setAlarm(devId, flag);

	}
	
	public void setDeviceOption(String devId, int option)
	{
		jniManager.doOta(devId, option);		
	}
	
	public void setSecondaryEnabled(boolean enabled)
	{
		if (enabled) 
		{
			jniManager.setCameraMusicOrder(SWITCH_ON_SECONDARY);
		}
		else
		{
			jniManager.setCameraMusicOrder(SWITCH_OFF);
		}
	}
	
	public void sendCommandAlt(int i)
	{
		jniManager.setCameraLight(i);		
	}
	
	/**
	 * Goes through JniManager.getInstance() rather than the jniManager field; cii must be non-null
	 * because its device id is read twice.
	 */
	public void requestVideoStatus2(CameraInfo cii)
	{
		JniManager.getInstance().getVideoStatus(cii.getDeviceId());
		System.err.println("JniManager.getJniManager().requestVideoStatus(cii.getCameraId());" + cii.getDeviceId());
	}
	
	public void setDeviceExtra(String devId, int extra)
	{
		jniManager.rebootCamera(devId, extra);		
	}	
	
	public void requestAudioStatus(CameraInfo cii)
	{

		JniManager.getInstance().getVideoStatusTest(cii.getDeviceId());
		System.err.println("JniManager.getJniManager().requestVideoStatus(cii.getCameraId());" + cii.getDeviceId());
	}
	
	public void sendCommandFast(int i)
	{
		jniManager.requestCameraSong(i);		
	}

	public void registerClient()
	{
		jniManager.getVersionInfo(clientName);	
	}
	
	public void requestDeviceInfo(CameraInfo cii)
	{
		JniManager.getInstance().getAlarmStatus(cii.getDeviceId());
	}
	
	public void sendCommandRaw(int i)
	{
		jniManager.controlCamera(i);		
	}
	
	public CameraInfo getCurrentCamera()
	{
		return currentCamera;		
	}
	
	/**
	 * The -9999 start value is always replaced by what isPlugIn returns for the device id, with 1
	 * as the second argument.
	 */
	public int requestPlugInStatus2(CameraInfo cii)
	{
		int rc = -9999;
		Logger.debug(TAG ,"JniManager.getJniManager().requestPlugInStatus(cii.getDeviceId() , 1); "+cii.getDeviceId());
		rc =JniManager.getInstance().isPlugIn(cii.getDeviceId() , 1);
		
		return rc;
	}
	
	/**
	 * Same pattern as requestPlugInStatus2, returning the code from getBatteryStatus.
	 */
	public int requestBatteryStatus2(CameraInfo cii)
	{
		int rc = -9999;
		Logger.debug(TAG ,"JniManager.getJniManager().requestBatteryStatus(cii.getDeviceId() , 1); "+cii.getDeviceId());
		rc =JniManager.getInstance().getBatteryStatus(cii.getDeviceId(), 1);
		
		
		return rc;
	}
	
    public void initJni() {
    	jniManager.callCameraMusic();
    }
    
    public void releaseJni() {
    	jniManager.stopCameraMusic();
    }
	
	/**
	 * Returns only once videoStatus reads Non; until then it sleeps 100 ms and calls stopPunch on
	 * each round. An interrupt is printed and the wait goes on. After the first pass sees Non, the
	 * other two passes exit at once.
	 */
	public void waitVideoStopped() 
	{
		for (int tryCount = 3; tryCount > 0; tryCount--)
		{
			while (videoStatus != VideoStatus.Non)
			{
				//wait till previous videoStatus stopped
				try {
					Thread.sleep(100);
					jniManager.stopPunch();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Example: with videoStatus Play, the pending tasks are cleared and nothing is posted; with
	 * Non or WaitStop, a StartVideoTask is posted. The result is true in every case.
	 */
	public boolean startVideo()
	{
		if(videoStatusHandlerThread==null) {
			startVideoThread();
		}
		
		if(videoStatusHandler!=null) {
			// Clearing both queued tasks first leaves at most the task posted below pending, so
			// quick start and stop calls collapse to the latest one.
			videoStatusHandler.removeCallbacks(stopVideoFunction);
			videoStatusHandler.removeCallbacks(startVideoFunction);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			Logger.info(TAG, "startVideo "+videoStatus.name());
			
			// A start requested during WaitStop is queued on the same thread behind the running
			// stop task, so it begins only after that stop finishes.
			if(videoStatus == VideoStatus.Non || videoStatus == VideoStatus.WaitStop) {
				videoStatusHandler.post(startVideoFunction);
			} 
		}
		
		return true;
	}
	
	
	public void stopVideo()
	{
		if(videoStatusHandler!=null) {
			videoStatusHandler.removeCallbacks(startVideoFunction);
			videoStatusHandler.removeCallbacks(stopVideoFunction);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			Logger.info(TAG, "stopVideo "+videoStatus.name());
			
			// Only a start in progress or a playing stream is stopped; in Non or WaitStop the call
			// only cancels pending tasks.
			if(videoStatus == VideoStatus.WaitPlay || videoStatus == VideoStatus.Play) {
				videoStatusHandler.post(stopVideoFunction);
			}
		}
	}
	

	/**
	 * Unlike startVideo, there is no status check or cancel here, so every call queues another
	 * StartAudioTask on the audio thread.
	 */
	public boolean startAudio()
	{
		if(audioVoiceStatusHandlerThread==null) {
			startAudioThread();
		}
		audtioHandler.post(new StartAudioTask(this));
		return true;

	}	
	
	public void stopAudio()
	{
		// Before the first startAudio the handler is null, and this call does nothing.
		if (audtioHandler != null) 
		{
			audtioHandler.post(new StopAudioTask(this));
		}	
	}
	
    public void flushJni() {
    	jniManager.stopPunch();
    }
	

}
