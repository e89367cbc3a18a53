/*
 * Closes the loading dialog and shows a cannot-play toast on any MediaPlayer error.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.media.MediaPlayer;

import com.abilitycorp.cloudcam.R;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final VideoItemFragment owner;

	VideoErrorListener(VideoItemFragment vif) {
		owner = vif;
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		owner.dismissLoadingDialog();
		owner.showToast(R.string.clip_viewer_vidoe_cannot_play);
		
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
