/*
 * Starts sound playback for a SoundManager. It marks the manager WaitPlay, creates and starts a
 * fresh AacAudioPlayer, registers it with jniManager, requests camera audio for the streamer's
 * device id and loginCount, then marks it Play.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.data.LoginManager;
import com.cytaren.ipcam.util.Logger;

class PlaySoundTask implements Runnable{
	final SoundManager sound;
	PlaySoundTask(SoundManager s) {
		sound = s;
	}

	@Override
	public void run() {
		sound.playState = PlayState.WaitPlay;
		Logger.info(SoundManager.TAG, "now sound status ="+sound.playState.name());

		// The new player replaces sound.sessionHandler, which StopSoundTask later stops.
		sound.sessionHandler = new AacAudioPlayer();
		sound.sessionHandler.startPlayer();
		sound.jniManager.setAudioPlayer(sound.sessionHandler);
		sound.jniManager.callCameraAudio(sound.streamer.getDeviceId(), LoginManager.loginCount);//jni request
		
		sound.playState = PlayState.Play;
		Logger.info(SoundManager.TAG, "now sound status ="+sound.playState.name());
	}


}
