/*
 * Requests camera audio for CameraController.currentCamera on the audio handler thread; if
 * loginCount is negative or no camera is set, the task does nothing.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.data.LoginManager;

class StartAudioTask implements Runnable{
	final CameraController camController;
	StartAudioTask(CameraController c) {
		camController = c;
	}

	@Override
	public void run() {
		if (LoginManager.loginCount >= 0 && CameraController.currentCamera != null) {
			camController.jniManager.callCameraAudio(CameraController.currentCamera.getDeviceId(), LoginManager.loginCount);
		}
	}

}
