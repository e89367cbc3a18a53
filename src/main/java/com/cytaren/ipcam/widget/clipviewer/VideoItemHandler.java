/*
 * Runs the fragment's refreshes on the handler's thread: code 1 updates progress, 2 the play/pause
 * icon and 3 the video size. Other codes are ignored.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.Handler;
import android.os.Message;

class VideoItemHandler extends Handler {

	final VideoItemFragment owner;

	VideoItemHandler(VideoItemFragment vif) {
		owner = vif;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			owner.updateProgress();
			break;
		case 2:
			owner.updatePlayButtonIcon();
			break;
		case 3:
			owner.updateVideoSize();
			break;
		}
	}

}
