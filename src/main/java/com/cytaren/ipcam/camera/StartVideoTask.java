/*
 * Runs on the video handler thread and moves videoStatus from WaitPlay to Play around the
 * callCameraVideo request for the device id of currentCamera.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.util.Logger;

class StartVideoTask implements Runnable{
	final CameraController camController;
	StartVideoTask(CameraController c) {
		camController = c;
	}

	@Override
	public void run() {
		// Setting WaitPlay before the call lets a stopVideo on another thread post a stop that
		// runs once this task returns; currentCamera must already be set, because it is read
		// without a null check.
		camController.videoStatus = VideoStatus.WaitPlay;
		Logger.info(CameraController.TAG, "now video status ="+camController.videoStatus.name());
		camController.jniManager.callCameraVideo(CameraController.currentCamera.getDeviceId(), 1, 8);//jni request
		camController.videoStatus = VideoStatus.Play;
		Logger.info(CameraController.TAG, "now video status ="+camController.videoStatus.name());
	}

}
