/*
 * Countdown that gives up on a clip that has not started playing. Each tick logs the whole seconds
 * left. On expiry it stops the VideoView, closes the loading dialog and shows a cannot-play toast.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.CountDownTimer;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.Logger;

class LoadingTimeoutTimer extends CountDownTimer {

	final VideoItemFragment owner;

	LoadingTimeoutTimer(VideoItemFragment vif, long totalms, long interval) {
		super(totalms, interval);
		owner = vif;
		
	}


	public void onFinish() {
		owner.videoView.stopPlayback();
		owner.dismissLoadingDialog();
		owner.showToast(R.string.clip_viewer_vidoe_cannot_play);
	}

	public void onTick(long millisUntilFinished) {
		// Integer division floors the value, so 59400 ms left logs as "timeout =59".
		Logger.info(VideoItemFragment.TAG,
				(new StringBuilder("timeout ="))
						.append(millisUntilFinished / 1000L).toString());
	}
}
