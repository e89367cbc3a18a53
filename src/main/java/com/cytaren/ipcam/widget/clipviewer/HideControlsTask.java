/*
 * Delayed Runnable that hides the fragment's controls. It toggles only while the pause button is
 * visible, so a late run never shows them again.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.view.View;

class HideControlsTask implements Runnable {

	final VideoItemFragment owner;

	HideControlsTask(VideoItemFragment vif) {
		owner = vif;
	}

	public void run() {
		if (owner.pauseButton.getVisibility() == View.VISIBLE) {
			owner.toggleControlsVisibility();
		}
	}
}
