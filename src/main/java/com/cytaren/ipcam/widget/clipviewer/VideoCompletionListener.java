/*
 * Returns the fragment to its idle state when a clip ends. The controls are shown, the play icon
 * is refreshed, and the clock and bar are set to full length. The video is then rewound to 0 and
 * hidden behind the preview image.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoItemFragment owner;

	VideoCompletionListener(VideoItemFragment vif) {
		owner = vif;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		// Cancelling the pending auto-hide first stops it from hiding the controls that are shown
		// next.
		owner.uiHandler.removeCallbacks(owner.hideControlsTask);
		owner.uiHandler.sendEmptyMessage(2);
		owner.uiHandler.post(owner.showControlsTask);
		owner.videoView.pause();
		owner.nowTimeText.setText(owner.formatTime(owner.videoView
				.getDuration()));
		owner.timeBar.setProgress(owner.timeBar.getMax());
		owner.videoView.seekTo(0);
		owner.previewImage.setVisibility(View.VISIBLE);
		owner.videoView.setVisibility(View.INVISIBLE);
	}
}
