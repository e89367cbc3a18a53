/*
 * Stops SoundManager playback. It marks the manager WaitStop, detaches the player from jniManager,
 * stops that player, asks jniManager to stop camera audio, then marks it Non.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.util.Logger;

class StopSoundTask implements Runnable{
	final SoundManager sound;
	StopSoundTask(SoundManager s) {
		sound = s;
	}

	@Override
	public void run() {
		sound.playState = PlayState.WaitStop;
		Logger.info(SoundManager.TAG, "now sound status ="+sound.playState.name());

		sound.jniManager.setAudioPlayer(null);
		// Needs the player that PlaySoundTask stored in sessionHandler.
		sound.sessionHandler.stopPlayer();
		sound.jniManager.stopCameraAudio();//jni request
		
		sound.playState = PlayState.Non;
		Logger.info(SoundManager.TAG, "now sound status ="+sound.playState.name());
	}


}
