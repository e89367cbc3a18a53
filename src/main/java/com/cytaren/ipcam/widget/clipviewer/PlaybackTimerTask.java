/*
 * Repeating task for the fragment's progress timer, reached through the VideoPreparedListener that
 * scheduled it. Once the video plays while the loading dialog is still shown, it closes the dialog
 * and cancels the loading timeout. Every run then sends message 1 so the handler refreshes the
 * clock and seek bar.
 */
package com.cytaren.ipcam.widget.clipviewer;

import com.cytaren.ipcam.util.Logger;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {

	final VideoPreparedListener owner;

	PlaybackTimerTask(VideoPreparedListener vpl) {
		owner = vpl;
	}

	/**
	 * Runs on the Timer's own thread, and the view refresh is sent as a handler message so it
	 * happens on the handler's thread.
	 */
	public void run() {
		Logger.info(VideoItemFragment.TAG, new StringBuilder(
				"mVideoView isPlaying() ").append(
				String.valueOf(owner.owner.isVideoPlaying()))
				.toString());
		if (owner.owner.isVideoPlaying() && owner.owner.loadingDialog != null &&
			owner.owner.loadingDialog.isShowing()) {
			owner.owner.dismissLoadingDialog();
			owner.owner.cancelLoadingTimeout();
		}
		
		owner.owner.uiHandler.sendEmptyMessage(1);
	}

}
