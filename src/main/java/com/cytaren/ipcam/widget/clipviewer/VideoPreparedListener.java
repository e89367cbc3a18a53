/*
 * Marks the fragment prepared and takes the player's duration for the total label and the clock
 * format. It starts the one-second PlaybackTimerTask only if no timer exists, then starts playback
 * through resumePlayback.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.media.MediaPlayer;

import com.cytaren.ipcam.util.Logger;

import java.util.Timer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoItemFragment owner;

	VideoPreparedListener(VideoItemFragment vif) {
		owner = vif;
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		Logger.info(VideoItemFragment.TAG, "onPrepared");
		owner.prepared = true;
		owner.duration = owner.videoView.getDuration();
		owner.totalTimeText.setText(owner.formatTime(owner.duration));
		owner.nowTimeText.setText(owner.formatTime(0));
		if (owner.progressTimer == null) {
			owner.progressTimer = new Timer();
			owner.progressTimer.schedule(new PlaybackTimerTask(this), 0L,
					1000L);
		}
		owner.resumePlayback();
	}
}
