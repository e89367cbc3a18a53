/*
 * Runs when the media player finishes preparing and always clears the zoom view's loading flag
 * first. Only when a path checker is set and accepts the current path does it seek to the stored
 * position, start playback and hide the progress bar. Otherwise the progress bar stays visible,
 * which keeps touches ignored.
 */
package com.cytaren.ipcam.widget;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final ZoomVideoView videoView;

	PreparedListener(ZoomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Log.i("ZOOMVIEW", " mVideoView onPrepared");
		videoView.loading = false;
		if (videoView.pathChecker == null || !videoView.pathChecker.isReady(videoView.videoPath))
			return;
		Log.i("ZOOMVIEW", " mVideoView onPrepared seekto " + videoView.seekPosition);
		videoView.videoView.seekTo(videoView.seekPosition);
		videoView.videoView.start();
		videoView.progressBar.setVisibility(View.INVISIBLE);
	}
}
