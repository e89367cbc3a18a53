/*
 * Runs on the video handler thread and moves videoStatus from WaitStop to Non around the
 * stopCameraVideo request; reaching Non is what lets waitVideoStopped return.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.util.Logger;

class StopVideoTask implements Runnable{
	final CameraController camController;
	StopVideoTask(CameraController c) {
		camController = c;
	}

	@Override
	public void run() {
		camController.videoStatus = VideoStatus.WaitStop;
		Logger.info(CameraController.TAG, "now video status ="+camController.videoStatus.name());
		camController.jniManager.stopCameraVideo();//jni request
		camController.videoStatus = VideoStatus.Non;
		Logger.info(CameraController.TAG, "now video status ="+camController.videoStatus.name());
	}

}
