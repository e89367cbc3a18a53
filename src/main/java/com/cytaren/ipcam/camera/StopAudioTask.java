/*
 * Runnable that stops camera audio through the controller's jniManager, on whatever thread runs
 * it.
 */
package com.cytaren.ipcam.camera;

class StopAudioTask implements Runnable{
	final CameraController camController;
	StopAudioTask(CameraController c) {
		camController = c;
	}

	@Override
	public void run() {
		camController.jniManager.stopCameraAudio();
	}

}
