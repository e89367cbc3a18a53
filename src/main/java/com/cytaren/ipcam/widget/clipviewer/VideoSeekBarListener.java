/*
 * Turns user drags on the 0-100 bar into a seek; for example, 25 on a 120000 ms clip seeks to
 * 30000 ms. Programmatic changes are ignored. In full screen the auto-hide is held during a drag
 * and reposted 3 seconds after release.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoItemFragment owner;

	VideoSeekBarListener(VideoItemFragment vif) {
		owner = vif;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			int seek = owner.videoView.getDuration() * progress / 100;
			owner.videoView.seekTo(seek);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (owner.isFullScreen) {
			owner.uiHandler.removeCallbacks(owner.hideControlsTask);
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (owner.isFullScreen) {
			owner.uiHandler.postDelayed(owner.hideControlsTask,
					3000L);
		}
	}

}
